/*
 * Converts between seek type names and byte codes using each name's index in a two-name table, so
 * "none" is 0 and "seek" is 1; toName reverses the lookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class SeekType {
    public static byte fromName(String name) {
        return (byte) valueTable.indexOf(name);
    }

    public static String toName(byte value) {
        return valueTable.nameOf(value);
    }

    static final EnumLookup valueTable = new EnumLookup(new String[]
            {
                    "none",
                    "seek",
            }
    );

}
