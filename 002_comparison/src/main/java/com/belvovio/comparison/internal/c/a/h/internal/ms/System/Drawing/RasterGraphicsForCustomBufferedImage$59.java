/*
 * Records a draw of a floating-point source region of an image into an integer destination
 * rectangle, with a unit, attributes, an abort callback and IntPtr callback data.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.rendering.graphics.internal.ms.System.Drawing.Imaging.ImageAttributes;
import com.belvovio.comparison.internal.vendor.rendering.graphics.internal.ms.System.IntPtr;

class RasterGraphicsForCustomBufferedImage$59 implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    Rectangle rect;
    float srcX;
    float srcY;
    float srcWidth;
    float srcHeight;
    int unit;
    ImageAttributes attributes;
    Graphics.DrawImageAbort abort;
    IntPtr callbackData;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        // The source floats and the IntPtr reach the owner's graphics unchanged; this class only
        // stores values and does no conversion or validation before the call.
        owner.graphics.drawImage(image, rect, srcX, srcY, srcWidth, srcHeight, unit, attributes, abort, callbackData);
    }
}
