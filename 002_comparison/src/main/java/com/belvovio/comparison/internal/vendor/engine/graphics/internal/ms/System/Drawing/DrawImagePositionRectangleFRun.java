/*
 * Carries an image, float position, source RectangleF and unit code, and run() passes them
 * unchanged to drawImage on rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawImagePositionRectangleFRun implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    float x;
    float y;
    RectangleF srcRectF;
    int unit;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawImage(image, x, y, srcRectF, unit);
    }
}
