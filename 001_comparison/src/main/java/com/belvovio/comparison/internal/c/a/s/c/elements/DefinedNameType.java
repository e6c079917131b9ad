package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * DefinedNameType XML value types enumerator.
 */
public class DefinedNameType {
    /**
     * Gets the values enumerator.
     */
	private static final EnumValues NAMES = new EnumValues(1, new String[] {
            "sheet", "printArea", "autoFilter", "range", "chart", "pivotTable", "query", "label" });

    /**
     * Gets index of value.
     * @param value String value.
     * @return index of value, or zero if not found.
     */
    public static int indexOf(String value) {
        // Names not in the list give 0 instead of an error.
        return NAMES.contains(value) ? NAMES.indexOf(value) : 0;
    }

    /**
     * Gets name of item by index.
     * @param index index of item.
     * @return name of item by index.
     */
    public static String nameOf(int index) {
        // The index must be one produced by indexOf, because the order of NAMES defines the
        // mapping.
        return NAMES.nameOf(index);
    }

}
