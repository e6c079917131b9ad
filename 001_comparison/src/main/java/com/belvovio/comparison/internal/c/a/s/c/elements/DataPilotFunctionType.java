package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// <summary>
/// Defines static methods to convert DataPilot function type to/from string representation.
/// </summary>
public class DataPilotFunctionType {
    /**
     * The order of these names fixes their numeric values. Appending a name keeps existing values,
     * while inserting one shifts every value after it.
     */
    private static final EnumValues functionNames = new EnumValues(1, new String[]{"none", "member-difference", "member-percentage", "member-percentage-difference", "running-total", "row-percentage", "column-percentage", "total-percentage", "index"});
    /**
     * Parses a DataPilot function type string.
     * @param value The string representation.
     * @return The DataPilot function type, or 0 for an unknown string.
     */
    public static int parseFunction(String value) {
        // Any unlisted string maps to 0 instead of raising an error.
        return functionNames.contains(value)  ?  functionNames.indexOf(value) : 0;
    }

    /**
     * Formats the DataPilot function type string.
     * @param type The DataPilot function type.
     * @return The string representation.
     */
    public static String formatFunction(int type) {
        return functionNames.nameOf(type);
    }
}
