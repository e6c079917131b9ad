/*
 * Stores text, font, brush, float x and y and a string format, and on run() passes all six to the
 * owner's graphics drawString.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$89 implements RasterGraphicsForCustomBufferedImage.Run {
    String text;
    Font font;
    Brush brush;
    float x;
    float y;
    StringFormat format;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawString(text, font, brush, x, y, format);
    }
}
