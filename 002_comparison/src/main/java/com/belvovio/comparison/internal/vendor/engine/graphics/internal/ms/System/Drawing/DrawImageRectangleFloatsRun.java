/*
 * Keeps an image, destination Rectangle, float source x, y, width and height and a source unit,
 * and run() passes these seven unchanged to drawImage on rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawImageRectangleFloatsRun implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    Rectangle destRect;
    float srcX;
    float srcY;
    float srcWidth;
    float srcHeight;
    int srcUnit;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawImage(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit);
    }
}
