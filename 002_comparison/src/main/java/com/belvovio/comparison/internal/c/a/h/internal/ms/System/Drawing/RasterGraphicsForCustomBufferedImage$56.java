/*
 * Records a draw of an integer source region (srcX, srcY, srcWidth, srcHeight) of an image into a
 * destination rectangle, with a unit, attributes and an abort callback.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.rendering.graphics.internal.ms.System.Drawing.Imaging.ImageAttributes;

class RasterGraphicsForCustomBufferedImage$56 implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    Rectangle rect;
    int srcX;
    int srcY;
    int srcWidth;
    int srcHeight;
    int unit;
    ImageAttributes attributes;
    Graphics.DrawImageAbort abort;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        // Nothing is checked here, so every field, owner included, must be assigned before run();
        // a null owner throws NullPointerException.
        owner.graphics.drawImage(image, rect, srcX, srcY, srcWidth, srcHeight, unit, attributes, abort);
    }
}
