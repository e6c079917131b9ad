/*
 * Converts between the names "value" and "formula" and integer ids through one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ValueFormulaKinds
{
    private static final EnumValues valueFormulaNames = new EnumValues(1, new String[] { "value", "formula" });

    public static int parseIndex(String value)
    {
        // Any other name, such as "constant", gives 0.
        return valueFormulaNames.contains(value) ? valueFormulaNames.getIndex(value) : 0;
    }

    public static String formatName(int valueFormulaKind)
    {
        return valueFormulaNames.getName(valueFormulaKind);
    }
}
