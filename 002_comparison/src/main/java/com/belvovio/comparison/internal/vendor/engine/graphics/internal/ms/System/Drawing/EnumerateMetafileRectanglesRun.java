/*
 * Carries a metafile, destination and source Rectangle, unit code and callback, and run() hands
 * all five unchanged to enumerateMetafile on rasterGraphics.graphics.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing.Imaging.Metafile;

class EnumerateMetafileRectanglesRun implements RasterGraphicsForCustomBufferedImage.Run {
    Metafile metafile;
    Rectangle destRect;
    Rectangle srcRect;
    int unit;
    Graphics.EnumerateMetafileProc callback;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.enumerateMetafile(metafile, destRect, srcRect, unit, callback);
    }
}
