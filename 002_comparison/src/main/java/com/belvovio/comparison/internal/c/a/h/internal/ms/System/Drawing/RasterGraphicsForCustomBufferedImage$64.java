/*
 * Holds an image and a rectangle, and on run() has the owner's graphics draw the image unscaled
 * and clipped to it.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$64 implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    Rectangle rect;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawImageUnscaledAndClipped(image, rect);
    }
}
