/*
 * Registers two named integer codes, Perspective 0 and Bilinear 1, with the Enum registry during
 * class initialization; the private constructor blocks outside instantiation.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.shaded.graphics.imaging.system.Enum;

public final class WarpMode extends Enum {
    static {
        Enum.register(new WarpModeConstants());
    }

    private WarpMode() {
    }

    private static final class WarpModeConstants extends SimpleEnum {
        WarpModeConstants() {
            super(WarpMode.class, Integer.class);
            addConstant("Perspective", 0L);
            addConstant("Bilinear", 1L);
        }
    }
}
