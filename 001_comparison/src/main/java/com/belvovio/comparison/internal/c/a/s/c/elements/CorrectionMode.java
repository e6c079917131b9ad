/*
 * Converts between correction-mode names and their indexes using one EnumValues table; a name
 * outside the table maps to 0 without calling indexOf.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class CorrectionMode {
    private static final EnumValues correctionModes = new EnumValues(1, new String[]{"correct", "attractive"});

    public static int indexOfCorrectionMode(String value) {
        return correctionModes.contains(value) ? correctionModes.indexOf(value) : 0;
    }

    public static String nameOfCorrectionMode(int index) {
        return correctionModes.getName(index);
    }
}
