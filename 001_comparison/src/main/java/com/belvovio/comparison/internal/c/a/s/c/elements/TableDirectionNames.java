/*
 * Translates table direction names to integer codes and back through one EnumValues table built at
 * class load. parseDirection checks contains first, so a name outside the table, such as "cell",
 * returns 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TableDirectionNames
{
    private static final EnumValues directionValues;
    
    public static int parseDirection(final String name) {
        return TableDirectionNames.directionValues.contains(name) ? TableDirectionNames.directionValues.indexOf(name) : 0;
    }
    
    public static String formatDirection(final int value) {
        return TableDirectionNames.directionValues.nameOf(value);
    }
    
    static {
        directionValues = new EnumValues(1, new String[]{"row", "column", "table"});
    }
}
