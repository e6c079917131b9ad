/*
 * Converts between the direction literals l, u, d and r and integer codes through one shared
 * lookup: parse maps a literal to its code, and format maps a code back.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class Direction {
    private static final EnumLookup lookup = new EnumLookup(new String[]{"l", "u", "d", "r"});

    public Direction() {
    }

    public static int parse(String literal) {
        return lookup.indexOf(literal);
    }

    public static String format(int value) {
        return lookup.nameOf(value);
    }
}
