/*
 * Registers an enumeration of two colorant types, Process as 1 and Spot as 2, with the shared Enum
 * registry in a static initializer; the private constructor prevents any instance.
 */
package com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.complex.colorant;

import com.belvovio.comparison.internal.shaded.vendor.imaging.system.Enum;

public final class ColorType extends Enum {

    static {
        Enum.register(new ColorTypeConstants());
    }

    private ColorType() {
    }

    private static final class ColorTypeConstants extends Enum.SimpleEnum {
        ColorTypeConstants() {
            super(ColorType.class, Integer.class);

            addConstant("Process", 1L);
            addConstant("Spot", 2L);
        }
    }
}
