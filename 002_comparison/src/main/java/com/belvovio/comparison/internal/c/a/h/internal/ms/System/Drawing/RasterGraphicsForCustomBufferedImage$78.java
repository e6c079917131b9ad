/*
 * Stores a pen and a floating-point rectangle, and on run() has the owner's graphics draw that
 * rectangle.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$78 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    RectangleF rect;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawRectangle(pen, rect);
    }
}
