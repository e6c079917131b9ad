/*
 * Holds an image and a rectangle, and on run() asks the owner's graphics for an unscaled draw into
 * it.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$61 implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    Rectangle rect;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawImageUnscaled(image, rect);
    }
}
