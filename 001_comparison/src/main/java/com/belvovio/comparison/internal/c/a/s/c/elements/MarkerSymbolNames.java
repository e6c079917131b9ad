/*
 * Converts between marker symbol names and table indices using one static table that both methods
 * share.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class MarkerSymbolNames {

    private static final EnumValues markerTable = new EnumValues(1,
            new String[] {
                    "square", "diamond", "arrow-down", "arrow-up",
                    "arrow-right", "arrow-left", "bow-tie", "hourglass",
                    "circle", "star", "x", "plus", "asterisk", "horizontal-bar",
                    "vertical-bar" });

    public static int indexOfMarkerSymbol(String name) {
        // A name missing from the table, such as a misspelled symbol, yields 0, because contains
        // is checked before indexOf runs.
        return markerTable.contains(name) ? markerTable.indexOf(name) : 0;
    }

    public static String markerSymbolName(int index) {
        return markerTable.nameOf(index);
    }
}
