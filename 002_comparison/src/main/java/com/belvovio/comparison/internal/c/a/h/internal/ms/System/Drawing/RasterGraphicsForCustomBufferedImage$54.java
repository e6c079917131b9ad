/*
 * Records an image draw with integer points and source rectangle plus an integer callback data
 * value; run() forwards all seven stored values, in field order, to the owner's graphics
 * drawImage.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.rendering.graphics.internal.ms.System.Drawing.Imaging.ImageAttributes;

class RasterGraphicsForCustomBufferedImage$54 implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    Point[] points;
    Rectangle rect;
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
