package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * PatternType XML value types enumerator.
 */
public class PatternType {
/**
     * Gets the values enumerator.
     */
	 private static final EnumValues NAMES =  new EnumValues(1, new String[] { "nil", "clear", "solid", "horzStripe", "vertStripe", "reverseDiagStripe", "diagStripe", "horzCross", "diagCross", "thinHorzStripe", "thinVertStripe", "thinReverseDiagStripe", "thinDiagStripe", "thinHorzCross", "thinDiagCross", "pct5", "pct10", "pct12", "pct15", "pct20", "pct25", "pct30", "pct35", "pct37", "pct40", "pct45", "pct50", "pct55", "pct60", "pct62", "pct65", "pct70", "pct75", "pct80", "pct85", "pct87", "pct90", "pct95" });

    /**
     * Gets index of value.
     * @param value String value.
     * @return index of value, or zero if not found.
     */
    public static int indexOf(String value) {
        // A value that is not in the list gives 0 rather than failing.
        return NAMES.contains(value) ? NAMES.indexOf(value) : 0;
    }

    /**
     * Gets name of item by index.
     * @param index index of item.
     * @return name of item by index.
     */
    public static String nameOf(int index) {
        return NAMES.nameOf(index);
    }

}
