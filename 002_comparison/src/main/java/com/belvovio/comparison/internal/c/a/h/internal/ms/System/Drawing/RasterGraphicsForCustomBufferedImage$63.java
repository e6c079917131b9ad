/*
 * Holds an image with integer x, y, width and height, and on run() passes all five to the owner's
 * graphics drawImageUnscaled.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$63 implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    int x;
    int y;
    int width;
    int height;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawImageUnscaled(image, x, y, width, height);
    }
}
