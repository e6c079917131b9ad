/*
 * Converts message level names such as stop or warning to int codes and back through one
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class MessageLevelEnum {
    private static final EnumValues levelNames =
        new EnumValues(1, new String[]{"stop", "warning", "information"});

    public static int parse(String name) {
        // An unknown level name returns 0 instead of going to indexOf.
        return levelNames.contains(name)
            ? levelNames.indexOf(name) : 0;
    }

    public static String format(int value) {
        return levelNames.nameAt(value);
    }
}
