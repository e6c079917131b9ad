/*
 * Keeps a pen, PointF array, offset and segment count, and run() forwards them as-is to drawCurve
 * on rasterGraphics.graphics, with no tension argument.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawCurvePointFsSegmentsRun implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    PointF[] pointsF;
    int offset;
    int numberOfSegments;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawCurve(pen, pointsF, offset, numberOfSegments);
    }
}
