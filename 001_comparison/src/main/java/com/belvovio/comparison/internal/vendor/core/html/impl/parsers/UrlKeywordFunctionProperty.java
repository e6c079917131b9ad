/*
 * Parses a value that can be a URL, a keyword or a function. Types 24 and 36 become a UrlValue,
 * type 35 is normalized and looked up in getKeywords, type 41 is handed to the subclass's
 * parseFunction, and any other type throws an unsupported-lexical-unit error.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.core.markup.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.core.markup.html.styling.runtime.system.StringUtils;
import com.belvovio.comparison.internal.css.value.UrlValue;

public abstract class UrlKeywordFunctionProperty extends AbstractProperty {

    @Override
    public CssValue parse(CssReader reader, ParseContext context) {
        switch (reader.getType()) {
            case 24:
            case 36:
                return new UrlValue(reader.getStringValue());
            case 35:
                // The key is the normalized string, but a miss reports the raw reader text.
                final CssValue identValue = getKeywords().get(StringUtils.normalize(reader.getStringValue()));
                if (identValue != null)
                    return identValue;
                throw identifierError(reader.getStringValue());
            case 41:
                // The whole reader and context are passed on, so parseFunction decides how the
                // function's contents are read and what value or error results.
                return parseFunction(reader, context);
            default:
                throw ParseErrors.unsupportedLexicalUnit(reader.getType());
        }
    }

    protected abstract CssValue parseFunction(CssReader reader, ParseContext context);

}
