/*
 * Stores a pen and an integer rectangle array, and on run() passes both to the owner's graphics
 * drawRectangles.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$83 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    Rectangle[] rects;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawRectangles(pen, rects);
    }
}
