/*
 * Maps three term types to LengthValue unit codes 28 to 30 and rejects every other type with
 * unsupportedLexicalUnit.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.LengthValue;

public abstract class RotationParser extends ValueParser {

    @Override
    public CssValue parse(CssReader term, ParseContext context) {
        // Types 44, 45 and 46 go to codes 28, 29 and 30 in order, e.g. type 45 with 0.5 gives
        // LengthValue(0.5, 29); the number is not converted.
        switch (term.getType()) {
            case 44:
                return new LengthValue(term.getNumber(), 28);
            case 45:
                return new LengthValue(term.getNumber(), 29);
            case 46:
                return new LengthValue(term.getNumber(), 30);
            default:
                throw ParseErrors.unsupportedLexicalUnit(term.getType());
        }
    }
}
