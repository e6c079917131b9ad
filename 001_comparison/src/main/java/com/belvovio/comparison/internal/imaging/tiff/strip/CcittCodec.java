/*
 * Decodes one CCITT-coded strip through a FaxStreamDecoder that is built on the code reader handed
 * in by the base class. initDecoder must run before decodeStrip, because it creates the decoder
 * that decodeStrip uses, and the invert flag fixed at construction is passed to that decoder.
 */
package com.belvovio.comparison.internal.imaging.tiff.strip;

import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.ImageSettings;
import com.belvovio.comparison.internal.drawing.quantization.Options;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.data.ReaderContext;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.decoding.FaxStreamDecoder;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.formats.tiff.codecs.bits.FaxCodeReader;

/// Class to decode rows of data coded by using CCITT specified methods.
public class CcittCodec extends AbstractStripDecoder {

    /// The flag to invert the data bits
    private final boolean invertBits;

    /// The decoder
    private FaxStreamDecoder decoder;

    /// Initializes a new instance of the <see cref="CcittCodec" /> class.
    /// options The main parameters.
    /// left The left.
    /// top The top.
    /// imageOptions The options.
    /// invertData if set to <c>true</c> [invert data].
    public CcittCodec(
            ReaderContext options,
            int left,
            int top,
            ImageSettings imageOptions,
            boolean invertData) {
        // The position and settings go unchanged to the base decoder, and this class keeps only
        // the flag that tells the stream decoder whether to invert bits.
        super(options, left, top, imageOptions);
        this.invertBits = invertData;
    }

    /**
     * A fresh FaxStreamDecoder replaces any earlier one each time this runs, so the decoder always
     * reads from the reader passed most recently. It is initialized before it is stored for use.
     */
    @Override
    protected void initDecoder(FaxCodeReader codeReader) {
        decoder = new FaxStreamDecoder(codeReader, this.invertBits);
        decoder.initialize();
    }

    /**
     * Only the first length bytes of data are decoded, starting from offset 0, and whatever the
     * decoder returns is passed back unchanged.
     */
    @Override
    protected Options decodeStrip(byte[] data, int length) {
        return this.decoder.decode(data, 0, length);
    }
}
