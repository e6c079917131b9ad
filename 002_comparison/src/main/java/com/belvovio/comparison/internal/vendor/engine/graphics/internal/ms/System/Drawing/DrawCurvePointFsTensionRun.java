/*
 * Carries a pen, PointF array and tension, and run() hands these three unchanged to drawCurve on
 * rasterGraphics.graphics when called.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawCurvePointFsTensionRun implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    PointF[] pointsF;
    float tension;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawCurve(pen, pointsF, tension);
    }
}
