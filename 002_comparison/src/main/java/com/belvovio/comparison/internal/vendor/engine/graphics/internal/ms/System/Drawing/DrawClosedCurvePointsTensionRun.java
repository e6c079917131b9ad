/*
 * Stores a pen, Point array, tension and fill mode, and run() forwards them without change to
 * drawClosedCurve on rasterGraphics.graphics when it runs.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawClosedCurvePointsTensionRun implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    Point[] points;
    float tension;
    int fillMode;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawClosedCurve(pen, points, tension, fillMode);
    }
}
