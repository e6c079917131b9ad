package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

/**
 * Determines the direction that an image is rotated, and whether or not the
 * image is flipped along the horizontal axis, the vertical axis, or both.
 */
public final class RotateFlipType {
    static {
        // Sixteen names share eight values, 0 to 7, two names each. A 180-degree turn plus flips
        // on both axes gives back the original, so Rotate180FlipXY and RotateNoneFlipNone are both
        // 0.
        com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.Enum.SimpleEnum(RotateFlipType.class, Integer.class) {
            {
                addConstant("Rotate180FlipNone", 2L);
                addConstant("Rotate180FlipX", 6L);
                addConstant("Rotate180FlipXY", 0L);
                addConstant("Rotate180FlipY", 4L);
                addConstant("Rotate270FlipNone", 3L);
                addConstant("Rotate270FlipX", 7L);
                addConstant("Rotate270FlipXY", 1L);
                addConstant("Rotate270FlipY", 5L);
                addConstant("Rotate90FlipNone", 1L);
                addConstant("Rotate90FlipX", 5L);
                addConstant("Rotate90FlipXY", 3L);
                addConstant("Rotate90FlipY", 7L);
                addConstant("RotateNoneFlipNone", 0L);
                addConstant("RotateNoneFlipX", 4L);
                addConstant("RotateNoneFlipXY", 2L);
                addConstant("RotateNoneFlipY", 6L);
            }
        });
    }
}
