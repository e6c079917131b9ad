/*
 * Parses numeric tokens only: reader types 33 and 34 become LengthValue instances carrying the
 * reader's float, and any other type throws an unsupported-lexical-unit error.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.core.markup.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.LengthValue;

public abstract class LayerSet extends CssProperty {

    @Override
    public CssValue parse(CssReader reader, ParseContext context) {
        switch (reader.getType()) {
            case 33:
                // The second LengthValue argument follows the token type, with 33 giving 16 and 34
                // giving 17. The float is passed on unchanged.
                return new LengthValue(reader.getFloat(), 16);
            case 34:
                return new LengthValue(reader.getFloat(), 17);
            default:
                throw ParseErrors.unsupportedLexicalUnit(reader.getType());
        }
    }

}
