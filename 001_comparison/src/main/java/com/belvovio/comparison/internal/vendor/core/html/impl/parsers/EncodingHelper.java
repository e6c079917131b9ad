/*
 * Puts an extra keyword map in front of the parsing inherited from DocumentStyles: a type 35 token
 * whose normalized string is found there returns the mapped value.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.core.markup.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.core.markup.html.styling.runtime.system.StringUtils;

public abstract class EncodingHelper extends DocumentStyles {

    @Override
    public CssValue parse(CssReader reader, ParseContext context) {
        if (reader.getType() == 35) {
            final CssValue identValue = getAdditionalKeywords().get(StringUtils.normalize(reader.getStringValue()));
            if (identValue != null)
                return identValue;
        }
        // A type 35 token missing from the extra map is not an error here. It goes on to the
        // superclass parse, as every other token type does.
        return super.parse(reader, context);
    }

    protected abstract KeywordMap<CssValue> getAdditionalKeywords();

}
