/*
 * Keeps an icon and Rectangle, and run() hands both to drawIconUnstretched, not drawIcon, on
 * rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawIconUnstretchedRectangleRun implements RasterGraphicsForCustomBufferedImage.Run {
    Icon icon;
    Rectangle rect;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawIconUnstretched(icon, rect);
    }
}
