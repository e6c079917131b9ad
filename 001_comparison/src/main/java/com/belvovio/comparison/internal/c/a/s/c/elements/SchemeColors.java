/*
 * Converts between scheme colour names such as accent1 or phClr and integer codes. Both directions
 * delegate to one shared EnumValues table built from a fixed list of seventeen names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SchemeColors {
    static final EnumValues SCHEME_NAMES = new EnumValues(new String[]{"bg1", "tx1", "bg2", "tx2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink", "phClr", "dk1", "lt1", "dk2", "lt2"});

    public static int indexOf(String schemeClr) {
        return SCHEME_NAMES.indexOf(schemeClr);
    }

    public static String nameOf(int val) {
        return SCHEME_NAMES.nameOf(val);
    }
}
