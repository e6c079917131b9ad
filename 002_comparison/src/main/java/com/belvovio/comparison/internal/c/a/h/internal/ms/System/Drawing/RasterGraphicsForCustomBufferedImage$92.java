/*
 * Stores a brush, float points and a fill mode, and on run() passes all three to fillClosedCurve
 * on the stored object's graphics field.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$92 implements RasterGraphicsForCustomBufferedImage.Run {
    Brush val$brush;
    PointF[] val$points;
    int val$fillMode;
    RasterGraphicsForCustomBufferedImage val$graphics;

    RasterGraphicsForCustomBufferedImage$92(RasterGraphicsForCustomBufferedImage graphics, Brush brush, PointF[] points, int fillMode) {
        val$graphics = graphics;
        val$brush = brush;
        val$points = points;
        // The fill mode int is forwarded unchanged, with no range check here.
        val$fillMode = fillMode;
    }

    @Override
    public void run() {
        val$graphics.graphics.fillClosedCurve(val$brush, val$points, val$fillMode);
    }
}
