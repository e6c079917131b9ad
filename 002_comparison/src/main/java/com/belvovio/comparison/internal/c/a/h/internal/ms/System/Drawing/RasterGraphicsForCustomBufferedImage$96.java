/*
 * Holds a brush and an integer Rectangle, and run() passes both to fillEllipse on the stored
 * object's graphics field.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$96 implements RasterGraphicsForCustomBufferedImage.Run {
    Brush val$brush;
    Rectangle val$rect;
    RasterGraphicsForCustomBufferedImage val$graphics;

    RasterGraphicsForCustomBufferedImage$96(RasterGraphicsForCustomBufferedImage graphics, Brush brush, Rectangle rect) {
        val$graphics = graphics;
        val$brush = brush;
        // The Rectangle is kept by reference, so changes to it before run() affect the fill.
        val$rect = rect;
    }

    @Override
    public void run() {
        val$graphics.graphics.fillEllipse(val$brush, val$rect);
    }
}
