/*
 * Stores an icon and integer x and y, and run() passes them unchanged to drawIcon on
 * rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawIconPositionRun implements RasterGraphicsForCustomBufferedImage.Run {
    Icon icon;
    int x;
    int y;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawIcon(icon, x, y);
    }
}
