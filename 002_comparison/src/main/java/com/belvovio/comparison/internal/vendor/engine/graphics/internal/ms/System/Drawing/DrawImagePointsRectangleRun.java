/*
 * Holds an image, Point array, source Rectangle and unit code, and run() forwards these four
 * unchanged to drawImage on rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawImagePointsRectangleRun implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    Point[] points;
    Rectangle srcRect;
    int unit;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawImage(image, points, srcRect, unit);
    }
}
