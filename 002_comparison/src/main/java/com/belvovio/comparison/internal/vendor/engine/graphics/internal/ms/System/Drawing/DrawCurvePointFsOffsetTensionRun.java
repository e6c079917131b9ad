/*
 * Holds a pen, PointF array, offset, segment count and tension, and run() passes all five
 * unchanged to drawCurve on rasterGraphics.graphics, reading the fields only then.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawCurvePointFsOffsetTensionRun implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    PointF[] pointsF;
    int offset;
    int numberOfSegments;
    float tension;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawCurve(pen, pointsF, offset, numberOfSegments, tension);
    }
}
