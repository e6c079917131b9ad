/*
 * Records a draw of a floating-point source region of an image into an integer destination
 * rectangle, with a unit, attributes and an abort callback.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.rendering.graphics.internal.ms.System.Drawing.Imaging.ImageAttributes;

class RasterGraphicsForCustomBufferedImage$57 implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    Rectangle rect;
    float srcX;
    float srcY;
    float srcWidth;
    float srcHeight;
    int unit;
    ImageAttributes attributes;
    Graphics.DrawImageAbort abort;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        // The float source values go straight to the drawImage overload that takes floats; this
        // class does no rounding to integers.
        owner.graphics.drawImage(image, rect, srcX, srcY, srcWidth, srcHeight, unit, attributes, abort);
    }
}
