/*
 * Stores a pen and integer polygon vertices, and on run() has the owner's graphics draw that
 * polygon.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$76 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    Point[] points;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawPolygon(pen, points);
    }
}
