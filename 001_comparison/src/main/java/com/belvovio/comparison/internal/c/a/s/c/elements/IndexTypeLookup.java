/*
 * Maps the strings "document" and "chapter" to integer codes and back through a shared EnumValues
 * table. A string not in the table gives 0 instead of failing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class IndexTypeLookup {
    
    private static final EnumValues attributeKeys = new EnumValues(1, new String[]{"document", "chapter"});

    
    public static int lookup(String str) {
        return attributeKeys.contains(str) ? attributeKeys.getValue(str) : 0;
    }
    
    public static String nameOf(int v) {
        return attributeKeys.getName(v);
    }
}
