/*
 * Maps layout element kind names, from "page" down to "char", "line", "baseline" and "text", to
 * integer codes of a shared EnumValues table and back; any unlisted name maps to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ElementKind {
    private static final EnumValues VALUES = new EnumValues(1, new String[]{
            "page",
            "page-content",
            "frame",
            "frame-content",
            "paragraph",
            "paragraph-content",
            "char",
            "line",
            "baseline",
            "text"
    });

    public static int indexOf(String text) {
        return VALUES.contains(text) ? VALUES.indexOf(text) : 0;
    }

    public static String nameOf(int index) {
        return VALUES.nameOf(index);
    }
}
