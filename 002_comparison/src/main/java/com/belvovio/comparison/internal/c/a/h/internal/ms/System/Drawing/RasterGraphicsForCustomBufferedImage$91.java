/*
 * Stores a brush and integer points, then on run() fills a closed curve through them via the
 * graphics field of the stored object.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$91 implements RasterGraphicsForCustomBufferedImage.Run {
    Brush val$brush;
    Point[] val$points;
    RasterGraphicsForCustomBufferedImage val$graphics;

    RasterGraphicsForCustomBufferedImage$91(RasterGraphicsForCustomBufferedImage graphics, Brush brush, Point[] points) {
        val$graphics = graphics;
        val$brush = brush;
        // The array is kept by reference, not copied.
        val$points = points;
    }

    @Override
    public void run() {
        val$graphics.graphics.fillClosedCurve(val$brush, val$points);
    }
}
