/*
 * Converts between surface type names and int codes through one shared EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

// Maps surface type names to their indexes and back.
public class SurfaceType {
    /**
     * parse and format both read this single table, so a name added here becomes available in both
     * directions.
     */
    private static final EnumLookup names = new EnumLookup(new String[]{ //
            "clear", "dkEdge", "flat", "legacyMatte",
            "legacyMetal", "legacyPlastic", "legacyWireframe", "matte", "metal", "plastic", //
            "powder", "softEdge", "softmetal", "translucentPowder", "warmMatte" //
    });

    public static int parse(String s) {
        return names.getValue(s);
    }

    public static String format(int value) {
        return names.getName(value);
    }
}
