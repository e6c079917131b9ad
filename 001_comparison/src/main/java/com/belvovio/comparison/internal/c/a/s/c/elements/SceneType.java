package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * SceneType XML value types enumerator.
 */
public class SceneType {
/**
     * Gets the values enumerator.
     */
	
	private static final EnumValues NAMES = new EnumValues(1, new String[] {
            "flat", "3d" });

    /**
     * Gets index of value.
     * @param value String value.
     * @return index of value, or zero if not found.
     */
    public static int indexOf(String value) {
        // Unrecognized values give 0 instead of an error, so callers cannot tell an unknown value
        // from one that is not set.
        return NAMES.contains(value) ? NAMES.indexOf(value) : 0;
    }

    /**
     * Gets name of item by index.
     * @param index index of item.
     * @return name of item by index.
     */
    public static String nameOf(int index) {
        // The index must come from indexOf on this class, because positions in NAMES define the
        // mapping.
        return NAMES.nameOf(index);
    }

}
