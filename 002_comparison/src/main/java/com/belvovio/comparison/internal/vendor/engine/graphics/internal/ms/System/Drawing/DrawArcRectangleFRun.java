/*
 * Keeps a pen, a RectangleF and two float angles, which run() reads at call time and forwards
 * as-is to drawArc on rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawArcRectangleFRun implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    RectangleF rectF;
    float startAngle;
    float sweepAngle;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawArc(pen, rectF, startAngle, sweepAngle);
    }
}
