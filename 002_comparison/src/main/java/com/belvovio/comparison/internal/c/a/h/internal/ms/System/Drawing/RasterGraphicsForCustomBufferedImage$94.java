/*
 * Keeps a brush, float points, a fill mode and a tension, and run() forwards them in that order to
 * the four-argument fillClosedCurve on the stored object's graphics field.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$94 implements RasterGraphicsForCustomBufferedImage.Run {
    Brush val$brush;
    PointF[] val$points;
    int val$fillMode;
    float val$tension;
    RasterGraphicsForCustomBufferedImage val$graphics;

    RasterGraphicsForCustomBufferedImage$94(RasterGraphicsForCustomBufferedImage graphics, Brush brush, PointF[] points, int fillMode, float tension) {
        val$graphics = graphics;
        val$brush = brush;
        val$points = points;
        val$fillMode = fillMode;
        // The tension is passed through unchecked, as given.
        val$tension = tension;
    }

    @Override
    public void run() {
        val$graphics.graphics.fillClosedCurve(val$brush, val$points, val$fillMode, val$tension);
    }
}
