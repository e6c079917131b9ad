/*
 * Maps the position names min, ctr and max to int codes and back through a shared EnumValues
 * table; unknown names map to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class Alignment2 {
    private static final EnumValues positions = new EnumValues(1, new String[]{"min", "ctr", "max"});

    public static int fromName(String name) {
        if (!positions.contains(name))
            return 0;
        return positions.indexOf(name);
    }

    public static String toName(int position) {
        return positions.getName(position);
    }
}
