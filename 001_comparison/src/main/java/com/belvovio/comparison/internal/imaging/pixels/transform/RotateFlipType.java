/*
 * Registers sixteen Integer-typed rotate-and-flip combinations with EnumBase, and the private
 * constructor prevents any instance from being made.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.runtime.EnumBase;

public final class RotateFlipType extends EnumBase {
    private RotateFlipType() {
    }

    static {
        register(new EnumDefinition(RotateFlipType.class, Integer.class) {
            {
                // Each number is the rotation step plus four times the flip step. Rotation None,
                // 90, 180, 270 counts 0 to 3, and flip None, X, Y, XY counts 0 to 3. So
                // Rotate90FlipY is 1 + 4 × 2 = 9, and Rotate270FlipXY is 3 + 4 × 3 = 15.
                addValue("RotateNoneFlipNone", Long.valueOf(0));
                addValue("Rotate90FlipNone", Long.valueOf(1));
                addValue("Rotate180FlipNone", Long.valueOf(2));
                addValue("Rotate270FlipNone", Long.valueOf(3));
                addValue("RotateNoneFlipX", Long.valueOf(4));
                addValue("Rotate90FlipX", Long.valueOf(5));
                addValue("Rotate180FlipX", Long.valueOf(6));
                addValue("Rotate270FlipX", Long.valueOf(7));
                addValue("RotateNoneFlipY", Long.valueOf(8));
                addValue("Rotate90FlipY", Long.valueOf(9));
                addValue("Rotate180FlipY", Long.valueOf(10));
                addValue("Rotate270FlipY", Long.valueOf(11));
                addValue("RotateNoneFlipXY", Long.valueOf(12));
                addValue("Rotate90FlipXY", Long.valueOf(13));
                addValue("Rotate180FlipXY", Long.valueOf(14));
                addValue("Rotate270FlipXY", Long.valueOf(15));
            }
        });
    }
}
