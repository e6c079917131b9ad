/*
 * Converts between the direction names "in" and "out" and their integer codes, delegating both
 * lookups to one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DirectionMode {
    
    private static final EnumValues DIRECTIONS = new EnumValues(new String[] {"in", "out"});
   
    public static int parseDirection(String value) {
        return DirectionMode.DIRECTIONS.parse(value);
    }   
    
    public static String formatDirection(int index) {
        return DirectionMode.DIRECTIONS.format(index);
    }
}
