/*
 * Stores an integer arc's pen, bounds and angles in fields, and run() hands them unchanged to
 * drawArc on rasterGraphics.graphics, reading them only when called.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawArcIntsRun implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    int x;
    int y;
    int width;
    int height;
    int startAngle;
    int sweepAngle;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawArc(pen, x, y, width, height, startAngle, sweepAngle);
    }
}
