/*
 * Registers eight named color-space constants, RGB through Gray, with codes 0 to 7 held as Integer
 * values. A static block does this when the class loads, and the private constructor keeps the
 * class from being instantiated.
 */
package com.belvovio.comparison.internal.graphics.model;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Types of color spaces.
 **/
public final class ColorSpaceType extends EnumBase {
    private static final class ColorSpaceRegistration extends EnumDefinition {

        ColorSpaceRegistration() {
            super(ColorSpaceType.class, Integer.class);

            addConstant("RGB", 0L);
            addConstant("CMY", 1L);
            addConstant("Colorimetric_RGB", 2L);
            addConstant("CIE_Lab", 3L);
            addConstant("Luminance_Chrominance", 4L);
            addConstant("Pattern", 5L);
            addConstant("CMYK", 6L);
            addConstant("Gray", 7L);
        }
    }

    static {
        register(new ColorSpaceRegistration());
    }

    private ColorSpaceType() {

    }
}
