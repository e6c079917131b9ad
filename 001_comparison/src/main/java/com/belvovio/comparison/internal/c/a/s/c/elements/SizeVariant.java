/*
 * Converts the size names short, medium and long to integer indices and back. Any other name
 * parses to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SizeVariant {
    private static final EnumValues names = new EnumValues(1, new String[] {"short", "medium", "long"});
    
    public static int parseIndex(String name) {
        return names.contains(name) ? names.indexOf(name) : 0;
    }
    
    public static String nameOf(int val) {
        return names.nameAt(val);
    }
}
