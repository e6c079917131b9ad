/*
 * Defines the halftone modes as named integer constants registered with the project's EnumBase,
 * not as a Java enum. A static block registers one Constants definition when the class loads. That
 * definition binds twenty names to the values 0 through 19, with Integer as the value type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 Type of halftones.
 */

public final class HalftoneType extends EnumBase {
    static
    {
        // Registration runs once, when the class is initialized, and the private constructor keeps
        // other classes from creating instances.
        EnumBase.register(new HalftoneType.Constants());
    }

    //prevents direct enum creation from outside
    private HalftoneType() {
    }

    private static final class Constants extends EnumBase.EnumDefinition {
        Constants() {
            // HalftoneType.class ties these names to this type and Integer.class sets their value
            // type, even though addConstant is given long literals.
            super(HalftoneType.class, Integer.class);
            // Values run consecutively from 0 in the order listed, so a new mode added at 20
            // leaves every existing value unchanged.
            addConstant("CONTINUOUS_TONE", 0L);
            addConstant("SNAP_TO_PRIMARIES", 1L);
            addConstant("SNAP_BLACK_TO_WHITE_COLOR_TO_BLACK", 2L);
            addConstant("DEVICE_BEST_DITHER", 3L);
            addConstant("ERROR_DIFFUSION", 4L);
            addConstant("MONOCHROME_DEVICE_BEST_DITHER", 5L);
            addConstant("MONOCHROME_ERROR_DIFFUSION", 6L);
            addConstant("CLUSTER_ORDERED_DITHER", 7L);
            addConstant("MONOCHROME_CLUSTER_ORDERED_DITHER", 8L);
            addConstant("USER_DEFINED_DITHER", 9L);
            addConstant("MONOCHROME_USER_DEFINED_DITHER", 10L);
            addConstant("ORDERED_DITHER", 11L);
            addConstant("MONOCHROME_ORDERED_DITHER", 12L);
            addConstant("NOISE_ORDERED_DITHER", 13L);
            addConstant("MONOCHROME_NOISE_ORDERED_DITHER", 14L);
            addConstant("CONTINUOUS_TONE_SMOOTH_150", 15L);
            addConstant("MONOCHROME_CONTINUOUS_TONE_DETAIL_300", 16L);
            addConstant("MONOCHROME_CONTINUOUS_TONE_SMOOTH_150", 17L);
            addConstant("CONTINUOUS_TONE_BASIC_100", 18L);
            addConstant("MONOCHROME_CONTINUOUS_TONE_BASIC_100", 19L);
        }
    }
}
