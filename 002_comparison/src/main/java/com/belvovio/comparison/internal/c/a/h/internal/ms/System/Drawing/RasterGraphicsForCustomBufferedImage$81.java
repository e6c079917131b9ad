/*
 * Stores a pen and integer x, y, width and height, and on run() passes them to the owner's
 * graphics drawRectangle.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$81 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    int x;
    int y;
    int width;
    int height;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawRectangle(pen, x, y, width, height);
    }
}
