/*
 * Registers image interpolation names and integer values with Enum when the class initializes.
 * Invalid is -1, Default is 0 and the others run from 1 to 7, listed alphabetically rather than by
 * value. GraphicsState resets graphics to 3, which is Bilinear.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Enum;

/**
 * Specifies the algorithm that is used when images are scaled or rotated.
 */
public final class InterpolationMode {

    static {
        Enum.register(new Enum.SimpleEnum(InterpolationMode.class, Integer.class) {
            {
                addConstant("Bicubic", 4L);
                addConstant("Bilinear", 3L);
                addConstant("Default", 0L);
                addConstant("High", 2L);
                addConstant("HighQualityBicubic", 7L);
                addConstant("HighQualityBilinear", 6L);
                addConstant("Invalid", -1L);
                addConstant("Low", 1L);
                addConstant("NearestNeighbor", 5L);
            }
        });
    }
}
