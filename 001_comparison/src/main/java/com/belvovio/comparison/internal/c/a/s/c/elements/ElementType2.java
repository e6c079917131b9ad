/*
 * Converts element type names to integer codes and back through one shared table of ten names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Element type values.
 */
public class ElementType2
{
    private static final EnumValues ELEMENT_NAMES = new EnumValues(1, new String[] { "all", "doc", "node", "norm", "nonNorm", "asst", "nonAsst", "parTrans", "pres", "sibTrans" });

    /**
     * An unrecognised name returns 0 rather than an index.
     */
    public static int fromName(String name) { return ELEMENT_NAMES.contains(name) ? ELEMENT_NAMES.indexOf(name) : 0; }
    public static String toName(int value) { return ELEMENT_NAMES.nameOf(value); }
}
