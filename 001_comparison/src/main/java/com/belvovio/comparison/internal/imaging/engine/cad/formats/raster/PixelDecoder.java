/*
 * Holds one shared decoder per raster format and dispatches to the one whose formatId() equals
 * props.getRows(). Each subclass builds a RasterSource from the row chunks or returns null when
 * the input fails its checks.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.formats.raster;

import com.belvovio.comparison.internal.lib.imaging.cad.core.plot.PlotPlotProperties;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.chunks.ChunkArray;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.drawing.RasterSource;

public abstract class PixelDecoder {
    /**
     * The ids are unique, so at most one entry matches and the order of the list does not matter.
     */
    private static PixelDecoder[] decoders = new PixelDecoder[]{
            new UnsupportedDecoder(),
            new PerChannelBitDecoder(),
            new BitPlaneDecoder(),
            new InterleavedRgbDecoder(),
            new PlanarRgbDecoder()
    };

    abstract int formatId();

    // Picks the decoder whose format id matches and stores its result in image[0].
    public static boolean decode(PlotPlotProperties props, ChunkArray chunks, RasterSource[] image) {
        image[0] = null;
        if (props == null)
            return false;

        for (PixelDecoder _decoder : decoders) {
            // There is no break, so every decoder is visited; id 4 throws CadFormatException out
            // of decode.
            if (_decoder.formatId() == props.getRows())
                image[0] = _decoder.decodeImage(props, chunks);
        }

        // An unmatched id such as 5 leaves the slot null, so decode returns false; image needs at
        // least one slot.
        return image[0] != null;
    }

    protected abstract RasterSource decodeImage(PlotPlotProperties props, ChunkArray chunks);
}
