/*
 * Stores a pen and floating-point polygon vertices, and on run() has the owner's graphics draw
 * that polygon.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$77 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    PointF[] points;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawPolygon(pen, points);
    }
}
