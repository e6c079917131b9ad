/*
 * Puts a keyword map in front of LayerSet's numeric parsing: a type 35 token must match a keyword,
 * and any other type is handed to LayerSet.parse, which accepts types 33 and 34.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.core.markup.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;

public abstract class KeywordLayerSet extends LayerSet {

    @Override
    public CssValue parse(CssReader reader, ParseContext context) {
        switch (reader.getType()) {
            case 35:
                // The raw reader string is the key, with no normalize step. An unmatched type 35
                // token throws instead of reaching LayerSet.
                final CssValue identValue = getKeywords().get(reader.getStringValue());
                if (identValue != null)
                    return identValue;
                throw identifierError(reader.getStringValue());
            default:
                return super.parse(reader, context);
        }
    }

    public abstract KeywordMap<CssValue> getKeywords();

}
