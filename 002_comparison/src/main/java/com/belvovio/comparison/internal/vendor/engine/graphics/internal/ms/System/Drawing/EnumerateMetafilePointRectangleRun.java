/*
 * Keeps a metafile, destination Point, source Rectangle, unit code and callback, and run()
 * forwards all five as they stand to enumerateMetafile on rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing.Imaging.Metafile;

class EnumerateMetafilePointRectangleRun implements RasterGraphicsForCustomBufferedImage.Run {
    Metafile metafile;
    Point destPoint;
    Rectangle srcRect;
    int unit;
    Graphics.EnumerateMetafileProc callback;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.enumerateMetafile(metafile, destPoint, srcRect, unit, callback);
    }
}
