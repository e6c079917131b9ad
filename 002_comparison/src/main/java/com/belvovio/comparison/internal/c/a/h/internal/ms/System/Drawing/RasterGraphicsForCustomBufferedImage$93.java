/*
 * Holds a brush, integer points and a fill mode, and run() hands them to fillClosedCurve on the
 * graphics field of the stored object.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$93 implements RasterGraphicsForCustomBufferedImage.Run {
    Brush val$brush;
    Point[] val$points;
    int val$fillMode;
    RasterGraphicsForCustomBufferedImage val$graphics;

    RasterGraphicsForCustomBufferedImage$93(RasterGraphicsForCustomBufferedImage graphics, Brush brush, Point[] points, int fillMode) {
        val$graphics = graphics;
        val$brush = brush;
        // The points are referenced rather than copied, so changes made before run() reach the
        // drawn curve.
        val$points = points;
        val$fillMode = fillMode;
    }

    @Override
    public void run() {
        val$graphics.graphics.fillClosedCurve(val$brush, val$points, val$fillMode);
    }
}
