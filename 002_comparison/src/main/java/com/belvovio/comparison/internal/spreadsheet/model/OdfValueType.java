/*
 * Converts between value-type names and int codes through an EnumLookup. parseValueType returns 0
 * for any name the lookup lacks, and formatValueType does the reverse lookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class OdfValueType
{
    private static final EnumLookup VALUE_TYPES = new EnumLookup(1, new String[]{"float", "date", "time", "boolean", "string"});

    public static int parseValueType(String name)
    {
        return VALUE_TYPES.contains(name) ? VALUE_TYPES.indexOf(name) : 0;
    }

    public static String formatValueType(int valueType)
    {
        return VALUE_TYPES.nameOf(valueType);
    }
}
