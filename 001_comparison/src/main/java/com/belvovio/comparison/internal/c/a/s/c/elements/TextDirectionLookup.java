/*
 * Converts the strings "from-top" and "from-bottom" to integer codes and back through an
 * EnumValues table. An unknown string gives 0 instead of an error.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextDirectionLookup {
    
    private static final EnumValues attributeKeys = new EnumValues(1, new String[]{"from-top", "from-bottom"});

    
    public static int lookup(String str) {
        return attributeKeys.contains(str) ? attributeKeys.getValue(str) : 0;
    }
    
    public static String nameOf(int v) {
        return attributeKeys.getName(v);
    }
}
