/*
 * Holds a brush and a RectangleF, and run() passes both to fillEllipse on the graphics field of
 * the stored object.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$97 implements RasterGraphicsForCustomBufferedImage.Run {
    Brush val$brush;
    RectangleF val$rect;
    RasterGraphicsForCustomBufferedImage val$graphics;

    RasterGraphicsForCustomBufferedImage$97(RasterGraphicsForCustomBufferedImage graphics, Brush brush, RectangleF rect) {
        val$graphics = graphics;
        val$brush = brush;
        // The RectangleF is not copied here.
        val$rect = rect;
    }

    @Override
    public void run() {
        val$graphics.graphics.fillEllipse(val$brush, val$rect);
    }
}
