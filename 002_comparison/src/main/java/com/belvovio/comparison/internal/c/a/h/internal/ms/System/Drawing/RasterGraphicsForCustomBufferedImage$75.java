/*
 * Stores a pen, integer bounds as x, y, width and height, and integer start and sweep angles, then
 * draws that pie on the owner's graphics in run().
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$75 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    int x;
    int y;
    int width;
    int height;
    int startAngle;
    int sweepAngle;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawPie(pen, x, y, width, height, startAngle, sweepAngle);
    }
}
