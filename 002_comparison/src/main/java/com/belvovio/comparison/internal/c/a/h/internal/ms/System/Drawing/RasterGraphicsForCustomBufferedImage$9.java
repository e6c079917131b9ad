/*
 * Stores a pen and eight floats, x1, y1 through x4, y4, for four points, and on run() passes them
 * in that order to the owner's graphics drawBezier.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$9 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    float x1;
    float y1;
    float x2;
    float y2;
    float x3;
    float y3;
    float x4;
    float y4;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawBezier(pen, x1, y1, x2, y2, x3, y3, x4, y4);
    }
}
