/*
 * Registers PhysicalUnit in the shared Enum registry with Integer-backed constants: Inches 1,
 * Centimeters 2, Points 3, Picas 4 and Columns 5. The private constructor blocks instances from
 * outside the class.
 */
package com.belvovio.comparison.internal.c.a.i.fileformats.psd.resources.resolutionenums;

/**
 * Physical units enumeration
 */

public final class PhysicalUnit extends com.belvovio.comparison.internal.c.a.i.system.Enum {
    private PhysicalUnit() {
    }

    static {
        com.belvovio.comparison.internal.c.a.i.system.Enum.register(new SimpleEnum(PhysicalUnit.class, Integer.class) {
            {
                addConstant("Inches", 1L);
                addConstant("Centimeters", 2L);
                addConstant("Points", 3L);
                addConstant("Picas", 4L);
                addConstant("Columns", 5L);
            }
        });
    }
}
