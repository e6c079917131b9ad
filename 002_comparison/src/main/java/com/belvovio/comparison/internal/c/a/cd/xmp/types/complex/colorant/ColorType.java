/*
 * Registers the colorant types Process 1 and Spot 2 as Integer-backed enum constants in the static
 * block, and the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.cd.xmp.types.complex.colorant;

import com.belvovio.comparison.internal.c.a.cd.system.Enum;

public final class ColorType extends Enum {
    private ColorType() {
    }

    static {
        Enum.register(new Enum.SimpleEnum(ColorType.class, Integer.class) {
            {
                this.addConstant("Process", 1L);
                this.addConstant("Spot", 2L);
            }
        });
    }
}
