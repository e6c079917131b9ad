/*
 * Converts pen state names (penDown, penUp, indeterminate) to integer codes and back through a
 * shared table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PenState {
    private static final EnumValues stateNames;

    public PenState() {
    }

    public static int indexOf(String key) {
        // Names not in the table give 0 without reaching its lookup.
        return stateNames.contains(key) ? stateNames.indexOf(key) : 0;
    }

    public static String nameOf(int index) {
        return stateNames.nameOf(index);
    }

    static {
        stateNames = new EnumValues(1, new String[]{"penDown", "penUp", "indeterminate"});
    }
}
