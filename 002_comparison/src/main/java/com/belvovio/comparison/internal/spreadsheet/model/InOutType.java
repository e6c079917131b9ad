/*
 * Maps the in/out keywords none, in and out to codes and back through one shared EnumLookup,
 * narrowing parsed codes to byte.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class InOutType {
    private static final EnumLookup IN_OUT_VALUES = new EnumLookup(new String[]{"none", "in", "out"});

    public static byte parseInOut(String value) {
        return (byte) IN_OUT_VALUES.parse(value);
    }

    public static String formatInOut(byte inOut) {
        return IN_OUT_VALUES.format(inOut);
    }
}
