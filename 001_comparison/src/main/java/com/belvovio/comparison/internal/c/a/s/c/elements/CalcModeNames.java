/*
 * Converts between calc-mode names and table indices through one static table that both methods
 * share.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class CalcModeNames {

    private static final EnumValues calcModeTable = new EnumValues(1,
            new String[] { "discrete", "linear", "paced", "spline" });

    public static int indexOfCalcMode(String name) {
        // A name not in the table maps to 0, because contains is checked before indexOf is called.
        return calcModeTable.contains(name) ? calcModeTable.indexOf(name) : 0;
    }

    public static String calcModeName(int index) {
        return calcModeTable.nameOf(index);
    }
}
