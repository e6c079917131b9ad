/*
 * Wraps a one-name table holding simple, converting it to an integer code and back; any other
 * string parses to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SimpleType {
    private static final EnumValues simpleNames = new EnumValues(1, new String[]{"simple"});

    public static int parseSimple(String value) {
        return simpleNames.contains(value) ? simpleNames.indexOf(value) : 0;
    }

    public static String formatSimple(int value) {
        return simpleNames.nameOf(value);
    }
}
