/*
 * Registers sixteen rotate-and-flip combinations with the shared enum registry as integer
 * constants; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/**
 * Defines rotation and flipping of images.
 */
public final class RotateFlipType extends Enum {
    private RotateFlipType() {
    }

    static {
        Enum.register(new SimpleEnum(RotateFlipType.class, Integer.class) {
            {
                // Each value is the rotation step (0 none, 1 for 90, 2 for 180, 3 for 270) plus 4
                // times the flip (0 none, 1 X, 2 Y, 3 XY), so Rotate180FlipY is 2 + 4·2 = 10 and
                // Rotate270FlipXY is 3 + 4·3 = 15.
                addConstant("RotateNoneFlipNone", 0L);
                addConstant("Rotate90FlipNone", 1L);
                addConstant("Rotate180FlipNone", 2L);
                addConstant("Rotate270FlipNone", 3L);
                addConstant("RotateNoneFlipX", 4L);
                addConstant("Rotate90FlipX", 5L);
                addConstant("Rotate180FlipX", 6L);
                addConstant("Rotate270FlipX", 7L);
                addConstant("RotateNoneFlipY", 8L);
                addConstant("Rotate90FlipY", 9L);
                addConstant("Rotate180FlipY", 10L);
                addConstant("Rotate270FlipY", 11L);
                addConstant("RotateNoneFlipXY", 12L);
                addConstant("Rotate90FlipXY", 13L);
                addConstant("Rotate180FlipXY", 14L);
                addConstant("Rotate270FlipXY", 15L);
            }
        });
    }
}
