/*
 * Stores a pen, Point array, offset, segment count and tension, and run() forwards all five as
 * they stand to drawCurve on rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawCurvePointsOffsetTensionRun implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    Point[] points;
    int offset;
    int numberOfSegments;
    float tension;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawCurve(pen, points, offset, numberOfSegments, tension);
    }
}
