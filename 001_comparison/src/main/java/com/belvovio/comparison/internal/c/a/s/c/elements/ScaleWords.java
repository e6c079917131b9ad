/*
 * Translates scale words such as "millions" to integer codes and back through one static name
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.office.core.document.media.NameTable;

public class ScaleWords {
    private static final NameTable SCALE_NAMES = new NameTable(1,
            new String[]
                    {
                            "hundreds",
                            "thousands",
                            "tenThousands",
                            "hundredThousands",
                            "millions",
                            "tenMillions",
                            "hundredMillions",
                            "billions",
                            "trillions"
                    });

    /**
     * No membership check is made first, so an unknown word yields whatever NameTable.indexOf
     * gives for a name it does not hold.
     */
    public static int parseScale(String value) {
        return SCALE_NAMES.indexOf(value);
    }

    /**
     * Inverse of parseScale, resolving a code through the same table.
     */
    public static String formatScale(int value) {
        return SCALE_NAMES.nameOf(value);
    }
}
