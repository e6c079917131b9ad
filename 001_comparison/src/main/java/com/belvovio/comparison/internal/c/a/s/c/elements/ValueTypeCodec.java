package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Wraps int for value type.
 *  
 */
public class ValueTypeCodec
 {
    
    private static final EnumValues VALUE_TYPES = new EnumValues(
            1,
            new String[] { "fix", "value-type" } 
            );

    /**
     * Parses value type.
     * @param str The string to be parsed.
     * @return integer value of enum, or 0 if the string is not a known value type.
     */
    public static int parseValue(String str) {
        // The contains check comes first, so an unknown name yields 0 and never whatever indexOf
        // returns for a missing entry.
        return VALUE_TYPES.contains(str) ? VALUE_TYPES.indexOf(str) : 0;
    }
    
    /**
     * Converts integer to the appropriate string.
     * @param value Integer value of enum.
     * @return Final string value.
     */
    public static String formatValue(int value) {
        return VALUE_TYPES.nameOf(value);
    }
}
