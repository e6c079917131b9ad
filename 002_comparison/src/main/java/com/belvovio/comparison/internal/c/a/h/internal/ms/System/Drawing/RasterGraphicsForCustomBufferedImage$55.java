/*
 * Records an image draw with floating-point points and source rectangle plus an integer callback
 * data value, and on run() forwards the seven stored values in field order to the owner's
 * graphics.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.rendering.graphics.internal.ms.System.Drawing.Imaging.ImageAttributes;

class RasterGraphicsForCustomBufferedImage$55 implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    PointF[] points;
    RectangleF rect;
    int unit;
    ImageAttributes attributes;
    Graphics.DrawImageAbort abort;
    int callbackData;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawImage(image, points, rect, unit, attributes, abort, callbackData);
    }
}
