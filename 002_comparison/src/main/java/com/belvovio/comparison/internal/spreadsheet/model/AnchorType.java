/*
 * Converts anchor type names to byte codes by their position in the lookup table and back, so
 * "relative" is 0 and "fixed" is 1.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class AnchorType {

    static final EnumLookup names = new EnumLookup(new String[]{"relative", "fixed"});

    public static byte parse(String value) {
        return (byte) names.indexOf(value);
    }

    public static String format(byte id) {
        return names.nameAt(id);
    }
}
