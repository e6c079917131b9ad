/*
 * Converts the marker symbol names "diamond" and "hexagon" to and from integer indices through one
 * EnumLookup that the static initializer builds when the class loads.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class MarkerSymbolType {
    private static final EnumLookup symbolNames;

    public static int parseSymbol(final String name) {
        return MarkerSymbolType.symbolNames.getIndex(name);
    }

    public static String formatSymbol(final int index) {
        return MarkerSymbolType.symbolNames.getName(index);
    }

    static {
        symbolNames = new EnumLookup(new String[] { "diamond", "hexagon" });
    }
}
