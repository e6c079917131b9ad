/*
 * Maps between condition type names ("true", "none", "condition") and integer codes from a shared
 * EnumValues table; parseConditionType returns 0 for any name the table lacks.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class ConditionTypeMap {

    public static int parseConditionType(String name) {
        if (!ConditionTypeMap.VALUES.contains(name)) {
            return 0;
        }

        return ConditionTypeMap.VALUES.getValue(name);
    }

    public static String formatConditionType(int value) {
        return ConditionTypeMap.VALUES.getName(value);
    }
    private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues VALUES;

    static {
        VALUES = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(1, new String[]{"true", "none", "condition"});
    }


}
