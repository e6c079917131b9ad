/*
 * Registers nine SVG coordinate units with the ConstantEnumBase registry as integer values, from
 * Inch at 0 to Percent at 8, when the class is initialized.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents SVG coordinate unit.
 */
public final class SvgCoordinateUnit extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase {
    static {
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(SvgCoordinateUnit.class, Integer.class) {
            {
                addConstant("Inch", 0L);
                addConstant("Centimeter", 1L);
                addConstant("Millimeter", 2L);
                addConstant("Point", 3L);
                addConstant("Pica", 4L);
                addConstant("Em", 5L);
                addConstant("Ex", 6L);
                addConstant("Pixel", 7L);
                addConstant("Percent", 8L);
            }
        });
    }

    /**
     * Private constructor; the class exists only to key the registered constants.
     */
    private SvgCoordinateUnit() {
    }
}
