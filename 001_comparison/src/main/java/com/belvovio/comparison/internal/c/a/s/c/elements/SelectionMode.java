/*
 * Maps the names "first", "last" and "all" to integer codes through EnumValues. parseMode checks
 * membership first and returns 0 for any other string.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SelectionMode {
    
    private static final EnumValues MODES = new EnumValues(1, new String[] {"first", "last", "all"});
    
    public static int parseMode(String value) {
        return SelectionMode.MODES.contains(value) ? SelectionMode.MODES.parse(value) : 0;
    }
    
    public static String formatMode(int index) {
        return SelectionMode.MODES.format(index);
    }
}
