/*
 * Converts between the sp and bg names and byte codes through an EnumValues built without a
 * leading number.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SpBgEnum {
    private static final EnumValues names = new EnumValues(new String[]{"sp", "bg"});

    public static byte parse(String value) {
        // The indexOf result is narrowed to byte with no contains check, so a name outside the
        // list yields whatever indexOf gives for it.
        return (byte) names.indexOf(value);
    }

    public static String format(byte value) {
        return names.nameAt(value);
    }
}
