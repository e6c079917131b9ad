/*
 * Claims format id 4 and always throws CadFormatException from decodeImage, so PixelDecoder.decode
 * throws for that id instead of returning false.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.formats.raster;

import com.belvovio.comparison.internal.imaging.engine.cad.formats.errors.CadFormatException;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plot.PlotPlotProperties;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.chunks.ChunkArray;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.drawing.RasterSource;

class UnsupportedDecoder extends PixelDecoder {

    @Override
    int formatId() {
        return 4;
    }

    /**
     * Never returns an image or null; every call ends in the exception.
     */
    @Override
    protected RasterSource decodeImage(PlotPlotProperties props, ChunkArray chunks) {
        throw new CadFormatException();
    }
}
