/*
 * Holds a pen and RectangleF, and run() passes both unchanged to drawEllipse on
 * rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawEllipseRectangleFRun implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    RectangleF rectF;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawEllipse(pen, rectF);
    }
}
