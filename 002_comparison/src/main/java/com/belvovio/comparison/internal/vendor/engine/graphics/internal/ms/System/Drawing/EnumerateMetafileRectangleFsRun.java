/*
 * Holds a metafile, destination and source RectangleF, unit code and callback, and run() passes
 * all five unchanged to enumerateMetafile on rasterGraphics.graphics when invoked.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing.Imaging.Metafile;

class EnumerateMetafileRectangleFsRun implements RasterGraphicsForCustomBufferedImage.Run {
    Metafile metafile;
    RectangleF destRectF;
    RectangleF srcRectF;
    int unit;
    Graphics.EnumerateMetafileProc callback;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.enumerateMetafile(metafile, destRectF, srcRectF, unit, callback);
    }
}
