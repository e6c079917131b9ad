/*
 * Stores a pen and four floating-point points, and on run() passes them, in order point1 to
 * point4, to the owner's graphics drawBezier.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$7 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    PointF point1;
    PointF point2;
    PointF point3;
    PointF point4;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawBezier(pen, point1, point2, point3, point4);
    }
}
