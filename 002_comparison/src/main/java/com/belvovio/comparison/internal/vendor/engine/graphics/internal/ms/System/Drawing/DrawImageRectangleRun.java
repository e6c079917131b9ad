/*
 * Carries an image and Rectangle, and run() forwards both as-is to drawImage on
 * rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawImageRectangleRun implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    Rectangle rect;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawImage(image, rect);
    }
}
