/*
 * Parses numeric tokens only: reader types 23, 31 and 32 become LengthValue instances carrying the
 * reader's float, and any other type throws an unsupported-lexical-unit error.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.core.markup.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.LengthValue;

public abstract class TextRecordData extends CssProperty {

    @Override
    public CssValue parse(CssReader reader, ParseContext context) {
        switch (reader.getType()) {
            case 23:
                // The second LengthValue argument is picked from the token type: 23 maps to 2, 31
                // to 14 and 32 to 15. The float itself passes through unchanged.
                return new LengthValue(reader.getFloat(), 2);
            case 31:
                return new LengthValue(reader.getFloat(), 14);
            case 32:
                return new LengthValue(reader.getFloat(), 15);
            default:
                throw ParseErrors.unsupportedLexicalUnit(reader.getType());
        }
    }

}
