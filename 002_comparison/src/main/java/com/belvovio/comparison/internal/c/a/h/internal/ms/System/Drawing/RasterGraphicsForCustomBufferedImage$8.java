/*
 * Stores a pen and four integer points, and on run() passes them, in order point1 to point4, to
 * the owner's graphics drawBezier.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$8 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    Point point1;
    Point point2;
    Point point3;
    Point point4;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawBezier(pen, point1, point2, point3, point4);
    }
}
