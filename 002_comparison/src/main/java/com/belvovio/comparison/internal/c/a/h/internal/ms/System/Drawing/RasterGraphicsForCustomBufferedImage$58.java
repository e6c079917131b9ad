/*
 * Records a draw of an integer source region of an image into a destination rectangle, carrying a
 * unit, attributes, an abort callback and an IntPtr callback data value.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.rendering.graphics.internal.ms.System.Drawing.Imaging.ImageAttributes;
import com.belvovio.comparison.internal.vendor.rendering.graphics.internal.ms.System.IntPtr;

class RasterGraphicsForCustomBufferedImage$58 implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    Rectangle rect;
    int srcX;
    int srcY;
    int srcWidth;
    int srcHeight;
    int unit;
    ImageAttributes attributes;
    Graphics.DrawImageAbort abort;
    IntPtr callbackData;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        // All ten stored values are forwarded in field order; owner and its graphics must be set
        // before run(), or the call throws NullPointerException.
        owner.graphics.drawImage(image, rect, srcX, srcY, srcWidth, srcHeight, unit, attributes, abort, callbackData);
    }
}
