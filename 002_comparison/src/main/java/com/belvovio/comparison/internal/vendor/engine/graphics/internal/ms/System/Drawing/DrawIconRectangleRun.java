/*
 * Holds an icon and Rectangle, and run() forwards both as-is to drawIcon on
 * rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawIconRectangleRun implements RasterGraphicsForCustomBufferedImage.Run {
    Icon icon;
    Rectangle rect;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawIcon(icon, rect);
    }
}
