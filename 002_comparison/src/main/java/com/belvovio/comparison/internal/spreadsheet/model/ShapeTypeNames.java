/*
 * Wraps a fixed EnumLookup of six shape type names: indexOf maps a name to its index, and nameOf
 * boxes an index and maps it back to a name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/**
 * Lookup table for the shape type names.
 */
public class ShapeTypeNames {
    private static final EnumLookup NAMES =
        new EnumLookup(new String[] {"box", "cone", "coneToMax", "cylinder", "pyramid", "pyramidToMax"});

    public static int indexOf(String name) {
        return NAMES.indexOf(name);
    }

    public static String nameOf(int index) {
        return NAMES.nameOf(Integer.valueOf(index));
    }
}
