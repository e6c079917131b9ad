/*
 * Parses a value that is either a keyword or a URL. A type 35 token is normalized and looked up in
 * getKeywords, and types 24 and 36 both become a UrlValue holding the reader's string.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.core.markup.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.core.markup.html.styling.runtime.system.StringUtils;
import com.belvovio.comparison.internal.css.value.UrlValue;

public abstract class KeywordPropertyBase extends AbstractProperty {

    @Override
    public CssValue parse(CssReader reader, ParseContext context) {
        switch (reader.getType()) {
            case 35:
                final CssValue identValue = getKeywords().get(StringUtils.normalize(reader.getStringValue()));
                if (identValue != null)
                    return identValue;
                // A miss reports the raw reader text, not the normalized key.
                throw identifierError(reader.getStringValue());
            case 24:
            case 36:
                return new UrlValue(reader.getStringValue());
            default:
                // Other types throw directly through ParseErrors, which gives the same exception
                // unitError would build.
                throw ParseErrors.unsupportedLexicalUnit(reader.getType());
        }
    }

}
