package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PageOrientation {
    private static final EnumValues ORIENTATIONS = new EnumValues(1, new String[]{"portrait", "landscape"});

    /**
     * A value not in the list yields 0 rather than an error.
     */
    public static int indexOf(String value) {

        return ORIENTATIONS.contains(value) ? ORIENTATIONS.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return ORIENTATIONS.nameOf(value);
    }
}
