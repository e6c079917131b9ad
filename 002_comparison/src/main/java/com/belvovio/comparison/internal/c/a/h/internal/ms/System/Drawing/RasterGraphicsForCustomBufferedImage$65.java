/*
 * Stores a pen and two floating-point end points, and on run() has the owner's graphics draw the
 * line between them.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$65 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    PointF point1;
    PointF point2;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawLine(pen, point1, point2);
    }
}
