/*
 * Keeps an image and PointF array, and run() forwards both as-is to drawImage on
 * rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawImagePointFsRun implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    PointF[] pointsF;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawImage(image, pointsF);
    }
}
