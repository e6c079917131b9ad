/*
 * Parses a value that is either a keyword from getKeywords (type 35) or free text (type 36). It
 * replaces AbstractProperty.parse instead of extending it, so keyword keys here are the raw reader
 * strings, not normalized ones.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.core.markup.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.value.StringValue;

public abstract class KeywordOrStringProperty extends AbstractProperty {

    @Override
    public CssValue parse(CssReader reader, ParseContext context) {
        switch (reader.getType()) {
            case 35:
                final CssValue identValue = getKeywords().get(reader.getStringValue());
                if (identValue != null)
                    return identValue;
                throw identifierError(reader.getStringValue());
            case 36:
                // Any type 36 text is accepted as it is and wrapped by
                // StringValue.createIdentifier, without a keyword lookup. Every other type throws
                // through unitError.
                return StringValue.createIdentifier(reader.getStringValue());
            default:
                throw unitError(reader.getType());
        }
    }

}
