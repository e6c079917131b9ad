/*
 * Maps marker symbol names to int codes and back through one EnumValues table. parse returns 0 for
 * any name the table does not contain, and format looks the code up by position.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class MarkerSymbolTable {
    private static final EnumValues SYMBOLS = new EnumValues(1, new String[]{"circle", "dash", "diamond", "dot", "plus", "square", "star", "triangle", "x"});

    public static int parse(String value) {
        return SYMBOLS.contains(value) ? SYMBOLS.indexOf(value) : 0;
    }

    public static String format(int value) {
        return SYMBOLS.nameOf(value);
    }
}
