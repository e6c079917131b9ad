/*
 * Keeps a brush, integer points, a fill mode and a tension, and run() forwards all four to
 * fillClosedCurve on the stored object's graphics field.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$95 implements RasterGraphicsForCustomBufferedImage.Run {
    Brush val$brush;
    Point[] val$points;
    int val$fillMode;
    float val$tension;
    RasterGraphicsForCustomBufferedImage val$graphics;

    RasterGraphicsForCustomBufferedImage$95(RasterGraphicsForCustomBufferedImage graphics, Brush brush, Point[] points, int fillMode, float tension) {
        val$graphics = graphics;
        val$brush = brush;
        // The point array is shared with the caller, not copied.
        val$points = points;
        val$fillMode = fillMode;
        val$tension = tension;
    }

    @Override
    public void run() {
        val$graphics.graphics.fillClosedCurve(val$brush, val$points, val$fillMode, val$tension);
    }
}
