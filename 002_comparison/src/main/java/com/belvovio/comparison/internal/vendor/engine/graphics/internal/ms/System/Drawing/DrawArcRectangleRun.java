/*
 * Holds a pen, a Rectangle and float start and sweep angles, and run() passes exactly these to
 * drawArc on rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawArcRectangleRun implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    Rectangle rect;
    float startAngle;
    float sweepAngle;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawArc(pen, rect, startAngle, sweepAngle);
    }
}
