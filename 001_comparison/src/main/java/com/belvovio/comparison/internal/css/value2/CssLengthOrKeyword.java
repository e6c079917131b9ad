/*
 * Extends CssLength with two flags, so one type can hold either a measured length or one of the
 * keywords auto and none. fromCssValue checks keyword values first and otherwise defers to
 * fromValue, which maps a primitive value's unit type code to a CssUnit and reads the float in
 * that unit. Keyword instances carry 0 with the unspecified unit, and toString prints the keyword
 * instead. Equality is inherited from CssLength and looks only at the amount and unit, so the
 * flags take no part in it.
 */
package com.belvovio.comparison.internal.css.value2;

import com.belvovio.comparison.internal.css.length.CssLength;
import com.belvovio.comparison.internal.css.unit.CssUnit;
import com.belvovio.comparison.internal.engine.markup.html.css.value.CssPrimitiveValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class CssLengthOrKeyword extends CssLength {
    /**
     * Set only by createAuto, while none is set only by createNone, so at most one flag is true on
     * any instance.
     */
    private boolean auto;
    private boolean none;

    public CssLengthOrKeyword(float value, CssUnit unit) {
        super(value, unit);
    }

    public static CssLengthOrKeyword createAuto() {
        CssLengthOrKeyword result = new CssLengthOrKeyword(0.0F, CssUnit.unspecified);
        result.auto = true;
        return result;
    }

    public static CssLengthOrKeyword createNone() {
        CssLengthOrKeyword result = new CssLengthOrKeyword(0.0F, CssUnit.unspecified);
        result.none = true;
        return result;
    }

    // Maps the value's unit type code to the matching unit.
    public static CssLengthOrKeyword fromValue(CssPrimitiveValue value) {
        // Codes 2 to 17 map in order onto em through degree, then 28 to 30 onto radian, grad and
        // turn; the float is read in the same type code that matched.
        switch (value.getUnitType()) {
            case 2:
                return new CssLengthOrKeyword(value.getFloatValue(2), CssUnit.em);
            case 3:
                return new CssLengthOrKeyword(value.getFloatValue(3), CssUnit.ex);
            case 4:
                return new CssLengthOrKeyword(value.getFloatValue(4), CssUnit.ch);
            case 5:
                return new CssLengthOrKeyword(value.getFloatValue(5), CssUnit.rem);
            case 6:
                return new CssLengthOrKeyword(value.getFloatValue(6), CssUnit.vw);
            case 7:
                return new CssLengthOrKeyword(value.getFloatValue(7), CssUnit.vh);
            case 8:
                return new CssLengthOrKeyword(value.getFloatValue(8), CssUnit.vmin);
            case 9:
                return new CssLengthOrKeyword(value.getFloatValue(9), CssUnit.vmax);
            case 10:
                return new CssLengthOrKeyword(value.getFloatValue(10), CssUnit.px);
            case 11:
                return new CssLengthOrKeyword(value.getFloatValue(11), CssUnit.cm);
            case 12:
                return new CssLengthOrKeyword(value.getFloatValue(12), CssUnit.mm);
            case 13:
                return new CssLengthOrKeyword(value.getFloatValue(13), CssUnit.inch);
            case 14:
                return new CssLengthOrKeyword(value.getFloatValue(14), CssUnit.pt);
            case 15:
                return new CssLengthOrKeyword(value.getFloatValue(15), CssUnit.pc);
            case 16:
                return new CssLengthOrKeyword(value.getFloatValue(16), CssUnit.percent);
            case 17:
                return new CssLengthOrKeyword(value.getFloatValue(17), CssUnit.degree);
            case 28:
                return new CssLengthOrKeyword(value.getFloatValue(28), CssUnit.radian);
            case 29:
                return new CssLengthOrKeyword(value.getFloatValue(29), CssUnit.grad);
            case 30:
                return new CssLengthOrKeyword(value.getFloatValue(30), CssUnit.turn);
        }

        // Any other code, including 1 and 18 to 27, gets the unspecified unit with the float read
        // as type 1; for example, code 1 holding 4 yields 4 with no unit.
        return new CssLengthOrKeyword(value.getFloatValue(1), CssUnit.unspecified);
    }

    public static CssLengthOrKeyword fromCssValue(CssValue cssValue) {
        // The same object is later cast to CssPrimitiveValue, so the argument must be of both
        // types; a null argument fails at getUnitType.
        CssUnitValue value = (CssUnitValue) cssValue;

        switch (value.getUnitType()) {
            // Keyword values: auto, infinite or none.
            case 23:
                // Keywords are tested in the order auto, infinite, none; infinite becomes positive
                // infinity with no unit rather than a flag, so it prints through the base
                // toString.
                if (CssValue.isKeyword(CssValues.Keyword.auto, value))
                    return createAuto();

                if (CssValue.isKeyword(CssValues.Keyword.infinite, value)) {
                    return new CssLengthOrKeyword(Float.POSITIVE_INFINITY, CssUnit.unspecified);
                }

                if (CssValue.isKeyword(CssValues.Keyword.none, value))
                    return createNone();

                // A type-23 value matching none of the three keywords falls through to fromValue,
                // where 23 has no case and so gets the unspecified unit.
                break;
        }
        return fromValue((CssPrimitiveValue) cssValue);
    }

    public boolean isAuto() {
        return this.auto;
    }

    public boolean isNone() {
        return this.none;
    }

    @Override
    public String toString() {
        // The flags are checked before the base formatting, because keyword instances hold 0 with
        // no unit, which would otherwise be printed.
        if (isAuto())
            return "auto";
        if (isNone()) {
            return "none";
        }
        return super.toString();
    }
}
