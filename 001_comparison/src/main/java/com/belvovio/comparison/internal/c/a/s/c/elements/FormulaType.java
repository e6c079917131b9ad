/*
 * Maps the four formula type names to integer codes and back through one static EnumValues table
 * built at class load.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class FormulaType {
    private static final EnumValues formulaTypes;

    public static int parse(final String value) {
        return FormulaType.formulaTypes.parse(value);
    }

    public static String format(final int index) {
        return FormulaType.formulaTypes.format(index);
    }

    static {
        formulaTypes = new EnumValues(0, new String[] { "normal", "array", "dataTable", "shared" });
    }
}
