/*
 * Holds a pen, Point array and tension, and run() passes the three fields unchanged to drawCurve
 * on rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

class DrawCurvePointsTensionRun implements RasterGraphicsForCustomBufferedImage.Run {
    Pen pen;
    Point[] points;
    float tension;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.drawCurve(pen, points, tension);
    }
}
