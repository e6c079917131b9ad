/*
 * Carries a pen and integer x, y, width and height, and run() hands them as-is to drawEllipse on
 * rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawEllipseIntsRun implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    int x;
    int y;
    int width;
    int height;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawEllipse(pen, x, y, width, height);
    }
}
