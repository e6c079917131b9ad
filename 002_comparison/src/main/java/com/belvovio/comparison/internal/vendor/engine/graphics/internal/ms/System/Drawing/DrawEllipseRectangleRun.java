/*
 * Keeps a pen and Rectangle, and run() forwards both as they stand to drawEllipse on
 * rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawEllipseRectangleRun implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    Rectangle rect;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawEllipse(pen, rect);
    }
}
