/*
 * Turns unit names such as "cm" or "inch" into integer codes and back through one static name
 * table. parseUnit checks that the name exists before asking for its index, and formatUnit hands
 * the code straight to the table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.office.core.document.media.NameTable;

public class MeasureUnits {
    private static final NameTable UNIT_NAMES = new NameTable(1,
            new String[]
                    {
                            "automatic",
                            "mm",
                            "cm",
                            "m",
                            "km",
                            "pt",
                            "pc",
                            "inch",
                            "ft",
                            "mi"
                    });

    public static int parseUnit(String value) {
        if (UNIT_NAMES.contains(value)) {
            return UNIT_NAMES.indexOf(value);
        }

        // Unknown names, for example "yd", fall back to 0.
        return 0;
    }

    public static String formatUnit(int value) {
        return UNIT_NAMES.nameOf(value);
    }
}
