/*
 * Stores a pen, floating-point bounds as x, y, width and height, and float start and sweep angles,
 * then draws that pie on the owner's graphics in run().
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$74 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    float x;
    float y;
    float width;
    float height;
    float startAngle;
    float sweepAngle;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawPie(pen, x, y, width, height, startAngle, sweepAngle);
    }
}
