/*
 * Keeps a pen and Point array, and run() hands both straight to the two-argument drawClosedCurve
 * on rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawClosedCurvePointsRun implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    Point[] points;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawClosedCurve(pen, points);
    }
}
