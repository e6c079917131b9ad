/*
 * Stores a pen and floating-point x, y, width and height, and on run() passes them to the owner's
 * graphics drawRectangle.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$80 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    float x;
    float y;
    float width;
    float height;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawRectangle(pen, x, y, width, height);
    }
}
