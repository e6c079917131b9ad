/*
 * Carries a pen, PointF array, tension and fill mode, and run() forwards all four unchanged to
 * drawClosedCurve on rasterGraphics.graphics when invoked.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawClosedCurvePointFsTensionRun implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    PointF[] pointsF;
    float tension;
    int fillMode;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawClosedCurve(pen, pointsF, tension, fillMode);
    }
}
