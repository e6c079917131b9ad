/*
 * Holds a metafile, destination PointF array, source RectangleF, unit code and callback, and run()
 * passes all five unchanged to enumerateMetafile on rasterGraphics.graphics, reading the fields
 * only when it runs.
 */
package com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.vendor.engine.graphics.internal.ms.System.Drawing.Imaging.Metafile;

class EnumerateMetafilePointFsRectangleFRun implements RasterGraphicsForCustomBufferedImage.Run {
    Metafile metafile;
    PointF[] destPointsF;
    RectangleF srcRectF;
    int unit;
    Graphics.EnumerateMetafileProc callback;
    RasterGraphicsForCustomBufferedImage rasterGraphics;

    @Override
    public void run() {
        rasterGraphics.graphics.enumerateMetafile(metafile, destPointsF, srcRectF, unit, callback);
    }
}
