/*
 * Records one image draw with integer destination points, a source rectangle, a unit, image
 * attributes and an abort callback, and replays it on the owner's graphics when run() is called.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.rendering.graphics.internal.ms.System.Drawing.Imaging.ImageAttributes;

class RasterGraphicsForCustomBufferedImage$52 implements RasterGraphicsForCustomBufferedImage.Run {
    Image image;
    Point[] points;
    Rectangle rect;
    int unit;
    ImageAttributes attributes;
    Graphics.DrawImageAbort abort;
    RasterGraphicsForCustomBufferedImage owner;

    @Override
    public void run() {
        owner.graphics.drawImage(image, points, rect, unit, attributes, abort);
    }
}
