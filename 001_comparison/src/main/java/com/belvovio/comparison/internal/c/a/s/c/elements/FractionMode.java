/*
 * Converts between fraction names and byte codes through one EnumValues table built from "full",
 * "half" and "quarter". parseFraction narrows the int returned by indexOf to a byte, and
 * formatFraction looks that byte up again.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class FractionMode {
    static final EnumValues FRACTION_NAMES = new EnumValues(new String[] {"full", "half", "quarter"});

    public static byte parseFraction(String name) {
        return (byte) FRACTION_NAMES.indexOf(name);
    }

    public static String formatFraction(byte value) {
        return FRACTION_NAMES.nameOf(value);
    }

}
