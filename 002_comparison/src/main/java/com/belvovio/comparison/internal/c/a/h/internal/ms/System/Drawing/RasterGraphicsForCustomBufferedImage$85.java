/*
 * Stores text, font, brush and a floating-point point, and on run() has the owner's graphics draw
 * the text there with them.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$85 implements RasterGraphicsForCustomBufferedImage.Run {
    String text;
    Font font;
    Brush brush;
    PointF point;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawString(text, font, brush, point);
    }
}
