/*
 * Stores a brush and a floating-point point array, and on run() passes both to the owner's
 * graphics fillClosedCurve.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$90 implements RasterGraphicsForCustomBufferedImage.Run {
    Brush brush;
    PointF[] points;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.fillClosedCurve(brush, points);
    }
}
