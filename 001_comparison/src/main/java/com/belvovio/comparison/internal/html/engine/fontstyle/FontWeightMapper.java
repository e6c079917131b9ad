/*
 * Turns a CSS numeric value into one of the nine hundred-step weights from 100 to 900 by snapping
 * it to a step.
 */
package com.belvovio.comparison.internal.html.engine.fontstyle;

import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.html.engine.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.html.engine.runtime.system.UnsupportedTypeException;

public class FontWeightMapper {
    /**
     * The value must be a CssUnitValue. TypeUtils turns its float reading into an int, and
     * roundWeight then snaps that int.
     */
    public static int toWeight(CssValue value) {
        return roundWeight(TypeUtils.toInt(((CssUnitValue) (value)).getFloatValue(1), 13));
    }

    /**
     * Each step covers the 100 values centred on it, with halves rounding up: 149 gives 100, 150
     * gives 200 and 549 gives 500. Anything from 850 through 1000 gives 900, while negatives and
     * values above 1000 throw UnsupportedTypeException.
     */
    public static int roundWeight(int value) {
        if (value < 0) {
            throw new UnsupportedTypeException("value must be between 0 and 1000 inclusively.", "value");
        }
        if (value < 150) {
            return 100;
        }
        if (value < 250) {
            return 200;
        }
        if (value < 350) {
            return 300;
        }
        if (value < 450) {
            return 400;
        }
        if (value < 550) {
            return 500;
        }
        if (value < 650) {
            return 600;
        }
        if (value < 750) {
            return 700;
        }
        if (value < 850) {
            return 800;
        }
        if (value <= 1000) {
            return 900;
        }
        throw new UnsupportedTypeException("value must be between 0 and 1000 inclusively.", "value");
    }
}
