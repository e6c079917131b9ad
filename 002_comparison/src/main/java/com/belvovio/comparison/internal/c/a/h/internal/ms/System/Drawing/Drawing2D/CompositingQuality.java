/*
 * Registers alpha-compositing quality names and their integer values with Enum when the class
 * initializes. Invalid is -1 and Default is 0, and GraphicsState resets quality to 0.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Enum;

/**
 * Specifies the quality level to use during alpha compositing.
 */
public final class CompositingQuality {

    static {
        Enum.register(new Enum.SimpleEnum(CompositingQuality.class, Integer.class) {
            {
                addConstant("AssumeLinear", 4L);
                addConstant("Default", 0L);
                addConstant("GammaCorrected", 3L);
                addConstant("HighQuality", 2L);
                addConstant("HighSpeed", 1L);
                addConstant("Invalid", -1L);
            }
        });
    }
}
