/*
 * Records an image draw whose destination points and source rectangle are floating-point, and on
 * run() passes them with the image, unit, attributes and abort callback to the owner's graphics.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.rendering.graphics.internal.ms.System.Drawing.Imaging.ImageAttributes;

class RasterGraphicsForCustomBufferedImage$53 implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    PointF[] points;
    RectangleF rect;
    int unit;
    ImageAttributes attributes;
    Graphics.DrawImageAbort abort;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawImage(image, points, rect, unit, attributes, abort);
    }
}
