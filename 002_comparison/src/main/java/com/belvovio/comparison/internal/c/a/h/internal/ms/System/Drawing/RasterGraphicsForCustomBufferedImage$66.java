/*
 * Stores a pen and two integer end points, and on run() has the owner's graphics draw the line
 * between them.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$66 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    Point point1;
    Point point2;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawLine(pen, point1, point2);
    }
}
