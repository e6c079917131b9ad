/*
 * Parses paint values: three fixed keywords, a url with one optional fallback term, or anything
 * the NamedValueParser parent accepts. The keyword map is static, shared by all instances and
 * filled once when the class loads.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.core.html.impl.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.UrlValue;

public abstract class PaintParser extends NamedValueParser {

    private static final KeywordMap<CssValue> namedPaints = new KeywordMap<>(CssValue.class);

    static {
        namedPaints.put("none", CssValues.Identifiers.none);
        namedPaints.put("context-fill", CssValues.Identifiers.contextFill);
        namedPaints.put("context-stroke", CssValues.Identifiers.contextStroke);
    }

    @Override
    public CssValue parse(CssReader term, ParseContext context) {
        switch (term.getType()) {
            // On a keyword miss, break leaves the switch so the parent parser gets the term,
            // unlike NamedReferenceParser, which throws.
            case 35:
                String key = StringUtils.toAsciiLower(term.getStringValue());
                CssValue result = namedPaints.get(key);
                if (result != null) {
                    return result;
                }
                break;
            // The url may be followed by exactly one fallback term; term moves from the url to
            // that candidate fallback.
            case 24:
                UrlValue imageValue = new UrlValue(term.getStringValue());
                term = term.getNext();

                if (term == null) {
                    return imageValue;
                }

                // Two or more terms after the url are rejected, reporting the type of the second
                // extra term.
                if (term.getNext() != null) {
                    throw ParseErrors.unsupportedLexicalUnit(term.getNext().getType());
                }

                if (term.getType() == 35 && "none".equals(StringUtils.toAsciiLower(term.getStringValue()))) {
                    // fallback for none
                    return new CssValueList(new CssValue[]{imageValue, CssValues.Identifiers.none});
                }

                // Any other fallback goes through the parent parser and gives a two-item list
                // [url, parsed fallback]; a failure in the parent propagates.
                return new CssValueList(new CssValue[]{imageValue, super.parse(term, context)});
        }
        // Reached by every other term type and by keyword misses.
        return super.parse(term, context);
    }
}
