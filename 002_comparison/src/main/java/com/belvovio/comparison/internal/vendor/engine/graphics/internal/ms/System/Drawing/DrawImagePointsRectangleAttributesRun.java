/*
 * Stores an image, destination Point array, source Rectangle, unit code and ImageAttributes, and
 * run() passes all five unchanged to drawImage on rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing.Imaging.ImageAttributes;

class DrawImagePointsRectangleAttributesRun implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    Point[] points;
    Rectangle srcRect;
    int unit;
    ImageAttributes imageAttributes;
    /**
     * Must be assigned before run() is called, since run() dereferences it to reach graphics.
     */
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawImage(image, points, srcRect, unit, imageAttributes);
    }
}
