/*
 * Holds a brush plus integer x, y, width and height, and run() hands them unchanged to the
 * five-argument fillEllipse on the stored object's graphics field.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$99 implements RasterGraphicsForCustomBufferedImage.Run {
    Brush val$brush;
    int val$x;
    int val$y;
    int val$width;
    int val$height;
    RasterGraphicsForCustomBufferedImage val$graphics;

    RasterGraphicsForCustomBufferedImage$99(RasterGraphicsForCustomBufferedImage graphics, Brush brush, int x, int y, int width, int height) {
        val$graphics = graphics;
        val$brush = brush;
        val$x = x;
        val$y = y;
        val$width = width;
        // The four ints are copied by value, so later changes by the caller have no effect.
        val$height = height;
    }

    @Override
    public void run() {
        val$graphics.graphics.fillEllipse(val$brush, val$x, val$y, val$width, val$height);
    }
}
