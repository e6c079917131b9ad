/*
 * Registers an Integer-backed enum-like type with three named values, 0 to 2, when the class
 * loads; the private constructor means values come only from that registration.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

/**
 * Space handling modes.
 */
public final class CellsFormatLoader extends EnumBase {
    static {
        register(new EnumDefinition(CellsFormatLoader.class, Integer.class) {
            {
                addValue("None", 0L);
                addValue("AlternateSpacesToNbsp", 1L);
                addValue("MultipleSpacesToNbsp", 2L);
            }
        });
    }

    private CellsFormatLoader() {
    }
}
