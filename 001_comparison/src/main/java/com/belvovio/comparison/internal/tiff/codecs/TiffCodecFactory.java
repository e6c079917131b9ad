/*
 * Builds a TIFF codec for a stream header by switching on its compression value. The LZW and
 * compressed-strip branches also configure their codec from the header's samples per pixel and
 * first bits-per-sample entry. Every codec then gets the shared buffer size hint and metadata.
 * Unsupported compression values throw before any codec is configured further.
 */
package com.belvovio.comparison.internal.tiff.codecs;

import com.belvovio.comparison.internal.c.a.i.holder.StreamHeader;
import com.belvovio.comparison.internal.components.imaging.engine.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.components.imaging.engine.internal.containers.MetadataContainer;
import com.belvovio.comparison.internal.components.imaging.engine.internal.util.StringFormatter;
import com.belvovio.comparison.internal.components.imaging.engine.internal.tiffwriter.CcittCodec;
import com.belvovio.comparison.internal.c.a.i.internal.tiffwriter.CompressedStripWriter;
import com.belvovio.comparison.internal.components.imaging.engine.internal.tiffwriter.JpegCodec;
import com.belvovio.comparison.internal.components.imaging.engine.internal.tiffwriter.LzwCodec;
import com.belvovio.comparison.internal.components.imaging.engine.internal.tiffwriter.PackBitsCodec;
import com.belvovio.comparison.internal.components.imaging.engine.internal.tiffwriter.UncompressedCodec;
import com.belvovio.comparison.internal.components.imaging.engine.fileformats.tiff.enums.EnumHelper;

public final class TiffCodecFactory {

    private TiffCodecFactory() {
    }

    /**
     * Creates a new codec on each call. The LZW and compressed-strip branches read element 0 of
     * the bits-per-sample array, so that array must not be empty for those compressions.
     */
    public static TiffCodec createCodec(StreamHeader header, int width, int height, BufferSizeHint bufferSizeHint,
                                        MetadataContainer metadata) {
        final TiffCodec codec;

        switch (header.getCompression()) {
            case 1:
                codec = new UncompressedCodec(header, width, height);
                break;
            case 2:
            case 3:
            case 4:
                codec = new CcittCodec(header, width, height);
                break;
            case 5:
                LzwCodec lzwCodec = new LzwCodec(header, width, height);
                lzwCodec.setPredictor(header.getPredictor());
                // Masking with 0xFFFF reads the header value as an unsigned 16-bit quantity, so a
                // negative stored value becomes a large positive count.
                lzwCodec.setSamplesPerPixel(header.getSamplesPerPixel() & 0xFFFF);
                lzwCodec.setBitsPerSample(header.getBitsPerSample()[0] & 0xFFFF);
                // Row bytes are width times samples per pixel, independent of bits per sample:
                // width 100 with 3 samples gives 300.
                lzwCodec.setRowBytes(width * (header.getSamplesPerPixel() & 0xFFFF));
                lzwCodec.setBitsPerCode(8);
                codec = lzwCodec;
                break;
            case 6:
            case 7:
                codec = new JpegCodec(header, width, height);
                break;
            case 8:
            case 32946:
                CompressedStripWriter compressedWriterCodec = new CompressedStripWriter(header, width, height, true);
                compressedWriterCodec.setStripIndex(header.getSamplesPerPixel() & 0xFFFF);
                compressedWriterCodec.setQuality(header.getBitsPerSample()[0] & 0xFFFF);
                // Row count is the same width-times-samples product used for LZW row bytes, for
                // example 640 × 4 = 2560.
                compressedWriterCodec.setRowCount(width * (header.getSamplesPerPixel() & 0xFFFF));
                codec = compressedWriterCodec;
                break;
            case 32773:
                codec = new PackBitsCodec(header, width, height);
                break;
            default:
                // Throwing here skips the shared setup below, so no partly configured codec is
                // ever returned.
                throw new ArgumentOutOfRangeException(StringFormatter.concat(new String[]{
                        "Compression codec is not supported: ", EnumHelper.toString(EnumHelper.class, header.getCompression())}));
        }

        // These calls sit after the switch so that every branch's codec gets the same hint and
        // metadata without repeating them.
        codec.setBufferSizeHint(bufferSizeHint);
        codec.setMetadata(metadata);
        return codec;
    }
}
