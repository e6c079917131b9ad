/*
 * Registers a length-unit enumeration with EnumBase at class initialization, mapping 22 unit names
 * to Integer-backed values 0 through 21. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.cd.options;

import com.belvovio.comparison.internal.cadcore.common.EnumBase;

/**
Specifies a unit of length.
*/
public final class LengthUnit extends com.belvovio.comparison.internal.cadcore.common.EnumBase {
    private LengthUnit() {
    }

    static {
        com.belvovio.comparison.internal.cadcore.common.EnumBase.register(new EnumBase.EnumTypeInfo(LengthUnit.class, Integer.class) {
            {
                // Values follow declaration order with no gaps, so each numeric value equals the
                // constant's position in this list. Decimeter through Hectometer come after
                // Angstrom rather than among the other metric units.
                addConstant("Kilometer", 0L);
                addConstant("Meter", 1L);
                addConstant("Centimenter", 2L);
                addConstant("Millimeter", 3L);
                addConstant("Micrometer", 4L);
                addConstant("Nanometer", 5L);
                addConstant("Angstrom", 6L);
                addConstant("Decimeter", 7L);
                addConstant("Decameter", 8L);
                addConstant("Hectometer", 9L);
                addConstant("Gigameter", 10L);
                addConstant("AstronomicalUnit", 11L);
                addConstant("LightYear", 12L);
                addConstant("Parsec", 13L);
                addConstant("Mile", 14L);
                addConstant("Yard", 15L);
                addConstant("Foot", 16L);
                addConstant("Inch", 17L);
                addConstant("Mil", 18L);
                addConstant("MicroInch", 19L);
                // Custom and Unitless close the range at 20 and 21.
                addConstant("Custom", 20L);
                addConstant("Unitless", 21L);
            }
        });
    }
}
