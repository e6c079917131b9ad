/*
 * Stores a pen and an integer point array, and on run() passes both to the owner's graphics
 * drawLines.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$70 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    Point[] points;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawLines(pen, points);
    }
}
