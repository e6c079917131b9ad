/*
 * Stores text, font, brush, a floating-point layout rectangle and a string format, and on run()
 * passes all five to the owner's graphics drawString.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$87 implements RasterGraphicsForCustomBufferedImage.Run {
    String text;
    Font font;
    Brush brush;
    RectangleF rect;
    StringFormat format;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawString(text, font, brush, rect, format);
    }
}
