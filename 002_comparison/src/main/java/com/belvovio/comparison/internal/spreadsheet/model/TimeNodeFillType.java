/*
 * Maps four time-node fill names to byte codes by their index in the table, so "remove" is 0 and
 * "transition" is 3; toName returns the name for a code, and the codes depend on this order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class TimeNodeFillType {
    public static byte fromName(String name) {
        return (byte) valueTable.indexOf(name);
    }

    public static String toName(byte value) {
        return valueTable.nameOf(value);
    }

    private static final EnumLookup valueTable = new EnumLookup(new String[]
            {
                    "remove",
                    "freeze",
                    "hold",
                    "transition",
            }
    );

}
