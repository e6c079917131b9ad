/*
 * Registers sixteen rotate-and-flip names with Enums under an Integer base type, giving the class
 * its named constants. The values run from 0 to 7 and each value is shared by exactly two names:
 * RotateNoneFlipNone and Rotate180FlipXY both map to 0, and Rotate90FlipNone and Rotate270FlipXY
 * both map to 1.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.Enums;

public final class RotateFlipType {
    // Registers the constant names and their values.
    static {
        Enums.register(new Enums.SimpleEnum(RotateFlipType.class, Integer.class) {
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
