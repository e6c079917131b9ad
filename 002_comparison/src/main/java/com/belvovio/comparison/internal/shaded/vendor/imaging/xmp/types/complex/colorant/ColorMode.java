/*
 * Registers an enumeration of colour modes, Cmyk as 1, Rgb as 2 and Lab as 3, with the shared Enum
 * registry when the class is initialized; the private constructor stops instances.
 */
package com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.complex.colorant;

import com.belvovio.comparison.internal.shaded.vendor.imaging.system.Enum;

/**
 * Defines colour mode
 */
public final class ColorMode extends Enum {

    static {
        Enum.register(new ColorModeConstants());
    }

    private ColorMode() {
    }

    private static final class ColorModeConstants extends Enum.SimpleEnum {
        ColorModeConstants() {
            super(ColorMode.class, Integer.class);

            // These numbers match the mode values that ColorantCmyk, ColorantRgb and ColorantLab
            // pass to ColorantBase.
            addConstant("Cmyk", 1L);
            addConstant("Rgb", 2L);
            addConstant("Lab", 3L);
        }
    }
}
