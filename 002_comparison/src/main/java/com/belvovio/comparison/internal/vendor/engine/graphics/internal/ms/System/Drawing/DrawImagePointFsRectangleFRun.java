/*
 * Holds an image, PointF array, source RectangleF and unit code, and run() passes all four
 * unchanged to drawImage on rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawImagePointFsRectangleFRun implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    PointF[] pointsF;
    RectangleF srcRectF;
    int unit;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawImage(image, pointsF, srcRectF, unit);
    }
}
