/*
 * Carries an image and float x, y, width and height, and run() forwards all five unchanged to
 * drawImage on rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawImageFloatsRun implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    float x;
    float y;
    float width;
    float height;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawImage(image, x, y, width, height);
    }
}
