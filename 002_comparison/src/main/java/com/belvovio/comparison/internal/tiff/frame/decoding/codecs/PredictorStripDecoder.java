/*
 * Supplies predictor-based decompression to the shared strip loop in AbstractStripDecoder. It
 * builds a new PredictorDecoder with the configured predictor value for each opened strip.
 */
package com.belvovio.comparison.internal.tiff.frame.decoding.codecs;

import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.DecodeResult;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.PaletteIndices;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.compression.PredictorDecoder;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.source.FrameSource;
import com.belvovio.comparison.internal.tiff.frame.decoding.reading.StripReader;

public class PredictorStripDecoder extends AbstractStripDecoder {
    private int predictor;
    private PredictorDecoder decoder;

    public PredictorStripDecoder(FrameSource source, int offset, int length, PaletteIndices options) {
        super(source, offset, length, options);

    }

    /**
     * Must be set before a strip is opened, because createDecoder copies the value into each new
     * PredictorDecoder.
     */
    public void setPredictor(int predictor) {
        this.predictor = predictor;
    }

    @Override
    protected void createDecoder(StripReader codec)
    {
        this.decoder = new PredictorDecoder(codec, this.predictor);
        this.decoder.initialize();
    }

    @Override
    protected DecodeResult decodeStrip(byte[] data, int length)
    {
        // length is the byte budget the base class computed so the read stops at the strip end.
        return this.decoder.decode(data, length);
    }
}
