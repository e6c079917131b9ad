/*
 * Stores a pen and integer end coordinates x1, y1, x2, y2, and on run() draws that line on the
 * owner's graphics.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$67 implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    int x1;
    int y1;
    int x2;
    int y2;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawLine(pen, x1, y1, x2, y2);
    }
}
