/*
 * Registers five named integer codes, Tile 0, TileFlipX 1, TileFlipY 2, TileFlipXY 3 and Clamp 4,
 * with the Enum registry at class initialization; the private constructor keeps it from being
 * instantiated elsewhere.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.shaded.graphics.imaging.system.Enum;

public final class WrapMode extends Enum {
    static {
        Enum.register(new WrapModeConstants());
    }

    private WrapMode() {
    }

    private static final class WrapModeConstants extends SimpleEnum {
        WrapModeConstants() {
            super(WrapMode.class, Integer.class);
            addConstant("Tile", 0L);
            addConstant("TileFlipX", 1L);
            addConstant("TileFlipY", 2L);
            addConstant("TileFlipXY", 3L);
            addConstant("Clamp", 4L);
        }
    }
}
