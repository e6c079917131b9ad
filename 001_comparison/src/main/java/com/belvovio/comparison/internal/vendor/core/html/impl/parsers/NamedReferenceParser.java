/*
 * Adds keyword lookup in front of numeric parsing: a type-35 term is resolved through the
 * subclass's named-reference map, and every other type falls back to NumericValueParser.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.core.html.impl.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;

public abstract class NamedReferenceParser extends NumericValueParser {

    public abstract KeywordMap<CssValue> getNamedReferences();

    @Override
    public CssValue parse(CssReader term, ParseContext context) {
        switch (term.getType()) {
            case 35:
                // The key is lowercased before lookup, so the map's keys must be lowercase to
                // match.
                String key = StringUtils.toAsciiLower(term.getStringValue());
                CssValue result = getNamedReferences().get(key);
                if (result != null) {
                    return result;
                }
                // A miss throws with the text as written, not the lowercased key, and a type-35
                // term never reaches numeric parsing.
                throw invalidNamedReference(term.getStringValue());
            default:
                return super.parse(term, context);
        }
    }
}
