/*
 * Supplies LZW decompression to the shared strip loop in AbstractStripDecoder, passing the
 * predictor flag into every LzwDecoder it builds.
 */
package com.belvovio.comparison.internal.tiff.frame.decoding.codecs;

import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.DecodeResult;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.PaletteIndices;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.compression.LzwDecoder;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.source.FrameSource;
import com.belvovio.comparison.internal.tiff.frame.decoding.reading.StripReader;

public class LzwStripDecoder extends AbstractStripDecoder {
    private final boolean predictorEnabled;
    private LzwDecoder decoder;

    public LzwStripDecoder(FrameSource source, int offset, int length, PaletteIndices options, boolean predictorEnabled) {
        super(source, offset, length, options);

        this.predictorEnabled = predictorEnabled;
    }

    @Override
    protected void createDecoder(StripReader codec) {
        // A new decoder is made for every opened strip and initialized before any decode call, so
        // nothing carries over between strips.
        this.decoder = new LzwDecoder(codec, predictorEnabled);
        this.decoder.initialize();
    }

    @Override
    protected DecodeResult decodeStrip(byte[] data, int length) {
        // Always writes from index 0; length is the byte budget the base class computed so the
        // read stops at the strip end.
        return this.decoder.decode(data, 0, length);
    }
}
