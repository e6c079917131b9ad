/*
 * Converts between the three target names "self", "ch" and "des" and their integer positions in an
 * EnumValues table. parse maps an unrecognized name to 0, and format looks a value up through
 * nameOf.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class HierarchyTargetEnum {
    private final static EnumValues targetNames;

    static {
        targetNames = new EnumValues(1, new String[]{"self", "ch", "des"});
    }

    public static int parse(final String name) {
        return HierarchyTargetEnum.targetNames.contains(name) ? HierarchyTargetEnum.targetNames.indexOf(name) : 0;
    }

    public static String format(final int value) {
        return HierarchyTargetEnum.targetNames.nameOf(value);
    }
}
