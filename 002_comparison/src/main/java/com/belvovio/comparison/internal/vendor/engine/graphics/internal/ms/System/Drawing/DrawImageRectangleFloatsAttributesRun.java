/*
 * Holds an image, destination Rectangle, float source x, y, width and height, a source unit and
 * ImageAttributes, and run() forwards all eight unchanged to drawImage on rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing.Imaging.ImageAttributes;

class DrawImageRectangleFloatsAttributesRun implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    Rectangle destRect;
    float srcX;
    float srcY;
    float srcWidth;
    float srcHeight;
    int srcUnit;
    ImageAttributes imageAttributes;
    /**
     * Must be set before run() is invoked, since run() reads graphics through it.
     */
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawImage(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit, imageAttributes);
    }
}
