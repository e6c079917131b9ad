/*
 * Registers six named integer codes, SystemDefault 0 through ClearTypeGridFit 5, with the Enum
 * registry when the class initializes. The codes are consecutive, and the private constructor
 * blocks instances.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.shaded.graphics.imaging.system.Enum;

public final class TextRenderingHint extends Enum {
    static {
        Enum.register(new TextRenderingHintConstants());
    }

    private TextRenderingHint() {
    }

    private static final class TextRenderingHintConstants extends SimpleEnum {
        TextRenderingHintConstants() {
            super(TextRenderingHint.class, Integer.class);
            addConstant("SystemDefault", 0L);
            addConstant("SingleBitPerPixelGridFit", 1L);
            addConstant("SingleBitPerPixel", 2L);
            addConstant("AntiAliasGridFit", 3L);
            addConstant("AntiAlias", 4L);
            addConstant("ClearTypeGridFit", 5L);
        }
    }
}
