/*
 * Stores a metafile, destination RectangleF and callback, and run() forwards these three unchanged
 * to enumerateMetafile on rasterGraphics.graphics, with no source rectangle or unit.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing.Imaging.Metafile;

class EnumerateMetafileRectangleFRun implements RasterGraphicsForCustomBufferedImage.Run {
    Metafile metafile;
    RectangleF destRectF;
    Graphics.EnumerateMetafileProc callback;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.enumerateMetafile(metafile, destRectF, callback);
    }
}
