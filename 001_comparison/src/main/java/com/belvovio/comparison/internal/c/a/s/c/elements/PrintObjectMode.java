/*
 * Maps the tokens always, screen, printer and none to int codes and back through one shared
 * EnumValues table. An unknown name parses to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PrintObjectMode
{
    private static final EnumValues values;
    
    public static int parseValue(final String s) {
        // Testing containsName first keeps unknown names away from valueOf and yields 0 for them.
        return PrintObjectMode.values.containsName(s) ? PrintObjectMode.values.valueOf(s) : 0;
    }
    
    public static String formatValue(final int n) {
        return PrintObjectMode.values.nameOf(n);
    }
    
    static {
        values = new EnumValues(1, new String[] { "always", "screen", "printer", "none" });
    }
}
