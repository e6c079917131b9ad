/*
 * Registers color modes Cmyk 1, Rgb 2 and Lab 3 as Integer-backed enum constants; the CMYK, RGB
 * and Lab colorants pass these same numbers to their base constructor.
 */
package com.belvovio.comparison.internal.c.a.cd.xmp.types.complex.colorant;

import com.belvovio.comparison.internal.c.a.cd.system.Enum;

public final class ColorMode extends Enum {
    private ColorMode() {
    }

    static {
        Enum.register(new Enum.SimpleEnum(ColorMode.class, Integer.class) {
            {
                this.addConstant("Cmyk", 1L);
                this.addConstant("Rgb", 2L);
                this.addConstant("Lab", 3L);
            }
        });
    }
}
