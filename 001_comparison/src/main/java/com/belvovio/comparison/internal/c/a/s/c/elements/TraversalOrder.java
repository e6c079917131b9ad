/*
 * Maps traversal-order names to int codes and back through one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TraversalOrder {
    private static final EnumValues NAMES_TABLE = new EnumValues(1, new String[]{"whole", "depthByNode", "depthByBranch", "breadthByNode", "breadthByLvl", "cw", "cwIn", "cwOut", "ccw", "ccwIn", "ccwOut", "inByRing", "outByRing", "up", "down", "allAtOnce", "cust"});

    public static int parse(String name) {
        // A name the table lacks, as checked with hasName, gives 0 instead of a table lookup.
        return NAMES_TABLE.hasName(name) ? NAMES_TABLE.valueOf(name) : 0;
    }

    public static String toName(int value) {
        return NAMES_TABLE.nameOf(value);
    }
}
