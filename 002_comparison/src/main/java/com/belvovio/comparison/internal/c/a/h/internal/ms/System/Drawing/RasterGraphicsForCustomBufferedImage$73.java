/*
 * Stores a pen, a floating-point bounding rectangle and float start and sweep angles, and on run()
 * draws that pie on the owner's graphics.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$73 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    RectangleF rect;
    float startAngle;
    float sweepAngle;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawPie(pen, rect, startAngle, sweepAngle);
    }
}
