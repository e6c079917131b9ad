/*
 * Keeps a metafile, destination Rectangle and callback, and run() forwards the three as-is to
 * enumerateMetafile on rasterGraphics.graphics, with no source rectangle or unit.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing.Imaging.Metafile;

class EnumerateMetafileRectangleRun implements RasterGraphicsForCustomBufferedImage.Run {
    Metafile metafile;
    Rectangle destRect;
    Graphics.EnumerateMetafileProc callback;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.enumerateMetafile(metafile, destRect, callback);
    }
}
