/*
 * Keeps a pen and float x, y, width and height, and run() forwards them unchanged to drawEllipse
 * on rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawEllipseFloatsRun implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    float x;
    float y;
    float width;
    float height;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawEllipse(pen, x, y, width, height);
    }
}
