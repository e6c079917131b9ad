/*
 * Stores an image, integer position, source Rectangle and unit code, and run() forwards all of
 * them as-is to drawImage on rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawImagePositionRectangleRun implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    int x;
    int y;
    Rectangle srcRect;
    int unit;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawImage(image, x, y, srcRect, unit);
    }
}
