/*
 * Holds an image and a point, and on run() has the owner's graphics draw the image unscaled there.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$60 implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    Point point;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawImageUnscaled(image, point);
    }
}
