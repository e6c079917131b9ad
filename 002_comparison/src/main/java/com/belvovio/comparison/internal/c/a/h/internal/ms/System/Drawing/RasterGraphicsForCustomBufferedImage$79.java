/*
 * Stores a pen and an integer rectangle, and on run() has the owner's graphics draw that
 * rectangle.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$79 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    Rectangle rect;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawRectangle(pen, rect);
    }
}
