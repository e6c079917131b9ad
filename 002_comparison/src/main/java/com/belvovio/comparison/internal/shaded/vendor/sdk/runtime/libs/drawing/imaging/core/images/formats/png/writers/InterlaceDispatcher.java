/*
 * Entry point that sends raw image rows into one DeflateStream built over the output stream,
 * choosing the layout from getFlags(). Flag 0 writes the image once through an EmptyRecord sized
 * for the whole image, and flag 1 delegates to Adam7Writer. Both routes put a BitPackingWriter in
 * front when the depth from getColorType() is below 8. finish must be called after the last
 * process call to complete the compressed stream.
 */
package com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.writers;

import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.convert.BitOps;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.compression.deflate.DeflateStream;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.Point;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.StringValue;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.errors.SetFontNameOp;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.images.BigEndianOffsetStream;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.images.PngHeaderInfo;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.filters.EmptyRecord;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.processing.Border3;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.system.NotSupportedException;

public class InterlaceDispatcher implements Border3 {
    private final DeflateStream compressor;
    private final PngHeaderInfo imageInfo;

    public InterlaceDispatcher(BigEndianOffsetStream outputStream, PngHeaderInfo imageInfo) {
        this.imageInfo = imageInfo;
        // The one compressor that every row writer created by process writes into.
        this.compressor = new DeflateStream(
                outputStream,
                imageInfo.getFilterMethod()
        );
    }

    @Override
    public void process(
            StringValue triplet,
            byte[] source,
            Point offset,
            Point step) {
        // This is the same getFlags() value that HeaderChunk writes as its interlace byte, so the
        // header and the pixel layout agree.
        switch (imageInfo.getFlags()) {
            case 0:
                // A new row writer for each call, sized for the full image: row bytes for the
                // getTransparentColor() width and the getPixelCount() row count.
                EmptyRecord rowSink = new EmptyRecord(
                        compressor,
                        imageInfo.getScanlineBytesFor(BitOps.toInt32(imageInfo.getTransparentColor(), 10)),
                        BitOps.toInt32(imageInfo.getPixelCount(), 10),
                        imageInfo.getScanlineBytes(),
                        imageInfo.getGammaFlag()
                );
                // Depths below 8 bits need packing before the rows are written, matching the test
                // in Adam7Writer.
                if (BitOps.toInt32(imageInfo.getColorType(), 6) < 8) {
                    (new BitPackingWriter(imageInfo, rowSink)).process(triplet.copy(), source, offset.copy(), step.copy());
                } else {
                    rowSink.process(triplet.copy(), source, offset.copy(), step.copy());
                }
                break;
            // Adam7 reads the whole image from source and ignores the region, offset and step it
            // is passed.
            case 1:
                (new Adam7Writer(compressor, imageInfo)).process(
                        triplet.copy(),
                        source,
                        offset.copy(),
                        step.copy()
                );
                break;
            // Any other flag value fails before anything is written to the compressor.
            default:
                throw new SetFontNameOp("Unsupported png interlace mode.", new NotSupportedException());
        }
    }

    /**
     * Call once after all process calls; the compressor is shared, so finishing earlier would cut
     * off later rows.
     */
    public void finish() {
        compressor.finish();
    }
}
