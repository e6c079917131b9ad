/*
 * Keeps an image and Point array, and run() hands both as-is to drawImage on
 * rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawImagePointsRun implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    Point[] points;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawImage(image, points);
    }
}
