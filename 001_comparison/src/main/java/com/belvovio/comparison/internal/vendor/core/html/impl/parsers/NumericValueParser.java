/*
 * Turns numeric terms into value objects through a fixed table from term type to unit code.
 * NamedReferenceParser falls back to it, and the UnsupportedParser uses it as its only working
 * method.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.IntUnitValue;
import com.belvovio.comparison.internal.css.value.LengthValue;

public abstract class NumericValueParser extends ValueParser {

    @Override
    public CssValue parse(CssReader term, ParseContext context) {
        // Type 13 keeps an integer through getInt and IntUnitValue; types 14 to 23, 48 and 49 read
        // getNumber into a LengthValue with their unit code, e.g. type 18 with 2.5 gives
        // LengthValue(2.5, 8). The codes do not follow type order, so keep each pair together when
        // editing.
        switch (term.getType()) {
            case 13:
                return new IntUnitValue(term.getInt(), 1);
            case 14:
                return new LengthValue(term.getNumber(), 1);
            case 15:
                return new LengthValue(term.getNumber(), 3);
            case 16:
                return new LengthValue(term.getNumber(), 4);
            case 17:
                return new LengthValue(term.getNumber(), 5);
            case 18:
                return new LengthValue(term.getNumber(), 8);
            case 19:
                return new LengthValue(term.getNumber(), 6);
            case 20:
                return new LengthValue(term.getNumber(), 7);
            case 21:
                return new LengthValue(term.getNumber(), 9);
            case 22:
                return new LengthValue(term.getNumber(), 10);
            case 23:
                return new LengthValue(term.getNumber(), 2);
            case 48:
                return new LengthValue(term.getNumber(), 19);
            case 49:
                return new LengthValue(term.getNumber(), 20);
            // Any other type, numeric or not, throws unsupportedLexicalUnit carrying the type.
            default:
                throw ParseErrors.unsupportedLexicalUnit(term.getType());
        }
    }
}
