/*
 * Maps the side names "l" and "r" to integer indices and back; indexOf returns 0 for any name the
 * table does not contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SideType
{
    private static final EnumValues sideNames = new EnumValues(1, new String[]{"l", "r"});

    public static int indexOf(String name) {
        if(!sideNames.contains(name)) {
            return 0;
        } else {
            return sideNames.indexOf(name);
        }
    }

    public static String nameOf(int index) {
        return sideNames.nameOf(index);
    }
}
