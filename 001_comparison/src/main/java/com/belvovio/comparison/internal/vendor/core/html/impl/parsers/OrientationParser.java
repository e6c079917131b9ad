/*
 * Maps three term types to LengthValue unit codes and rejects all other types.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.LengthValue;

public abstract class OrientationParser extends ValueParser {

    @Override
    public CssValue parse(CssReader term, ParseContext context) {
        // The pairs are 28 to 11, 29 to 13 and 30 to 12, so the codes are not in type order; type
        // 29 with 45 gives LengthValue(45, 13), and the number is not converted.
        switch (term.getType()) {
            case 28:
                return new LengthValue(term.getNumber(), 11);
            case 29:
                return new LengthValue(term.getNumber(), 13);
            case 30:
                return new LengthValue(term.getNumber(), 12);
            default:
                throw ParseErrors.unsupportedLexicalUnit(term.getType());
        }
    }
}
