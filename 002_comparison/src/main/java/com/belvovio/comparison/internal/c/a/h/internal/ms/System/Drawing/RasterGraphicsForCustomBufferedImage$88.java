/*
 * Stores text, font, brush and float x and y, and on run() has the owner's graphics draw the text
 * at that position.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$88 implements RasterGraphicsForCustomBufferedImage.Run {
    String text;
    Font font;
    Brush brush;
    float x;
    float y;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawString(text, font, brush, x, y);
    }
}
