/*
 * Stores a metafile, destination PointF, source RectangleF, unit code and callback, and run()
 * hands all five unchanged to enumerateMetafile on rasterGraphics.graphics, which receives the
 * callback as stored.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing.Imaging.Metafile;

class EnumerateMetafilePointFRectangleFRun implements RasterGraphicsForCustomBufferedImage.Run {
    Metafile metafile;
    PointF destPointF;
    RectangleF srcRectF;
    int unit;
    Graphics.EnumerateMetafileProc callback;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.enumerateMetafile(metafile, destPointF, srcRectF, unit, callback);
    }
}
