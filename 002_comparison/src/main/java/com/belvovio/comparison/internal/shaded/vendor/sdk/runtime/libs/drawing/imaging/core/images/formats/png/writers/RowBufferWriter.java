/*
 * Forwards pixel data to another Border3, either directly or after assembling the full image. A
 * region the size of the whole image goes through unchanged. Smaller regions are copied row by row
 * into one lazily allocated image buffer at their top and left position, and the buffer is
 * forwarded with the full region once the number of bytes received equals its length. The buffer
 * and the received-byte count are kept between calls.
 */
package com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.writers;

import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.convert.BitOps;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.DocumentContext3;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.Point;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.StringValue;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.errors.SetFontNameOp;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.images.PngHeaderInfo;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.processing.Border3;

public class RowBufferWriter implements Border3 {
    private final PngHeaderInfo imageInfo;
    private final Border3 rowSink;

    private int bytesBuffered;
    private StringValue fullRegion;
    private byte[] buffer;

    public RowBufferWriter(PngHeaderInfo imageInfo, Border3 rowSink) {
        fullRegion = new StringValue();
        this.imageInfo = imageInfo;
        this.rowSink = rowSink;
        // The full size comes from getTransparentColor() as the width and getPixelCount() as the
        // height, at origin 0, 0.
        fullRegion = new StringValue(
                new Point(),
                new DocumentContext3(
                        BitOps.toInt32(Long.valueOf(this.imageInfo.getTransparentColor()), 10),
                        BitOps.toInt32(Long.valueOf(this.imageInfo.getPixelCount()), 10)
                )
        );
    }

    @Override
    public void process(StringValue region, byte[] source, Point offset, Point step) {
        // Only the size is compared, so a full-size region is passed through whatever its
        // position.
        if (region.getWidth() == fullRegion.getWidth() && region.getHeight() == fullRegion.getHeight()) {
            rowSink.process(region.copy(), source, offset.copy(), step.copy());
        } else {
            // collect partial regions until the whole image is buffered
            if (this.buffer == null) {
                try {
                    // The buffer is allocated on the first partial region; a failed allocation is
                    // reported as SetFontNameOp with the OutOfMemoryError as its cause.
                    this.buffer = new byte[fullRegion.getHeight() * imageInfo.getScanlineBytes() * fullRegion.getWidth()];
                } catch (OutOfMemoryError e) {
                    throw new SetFontNameOp("Not enough memory to process image.", e);
                }
            }

            for (int i = 0; i < region.getHeight(); i++) {
                // Source rows are packed at the region's row byte count; each lands at its image
                // row, shifted by the bytes for the region's left columns. Example at 3 bytes per
                // pixel: a region at left 2, top 1 starts 1 full row plus 6 bytes in.
                System.arraycopy(
                        source,
                        i * imageInfo.getScanlineBytesFor(region.getWidth()),
                        buffer,
                        (region.getTop() + i) * imageInfo.getScanlineBytesFor(fullRegion.getWidth()) + imageInfo.getScanlineBytesFor(region.getLeft()),
                        imageInfo.getScanlineBytesFor(region.getWidth())
                );
            }

            // The whole source length is counted, so a region sent twice counts twice.
            bytesBuffered += source.length;

            // The buffer is forwarded only on exact equality; neither the buffer nor the count is
            // reset afterwards.
            if (bytesBuffered == buffer.length) {
                rowSink.process(
                        fullRegion.copy(),
                        buffer,
                        new Point(),
                        new Point(
                                BitOps.toInt32(Long.valueOf(imageInfo.getTransparentColor()), 10),
                                BitOps.toInt32(Long.valueOf(imageInfo.getPixelCount()), 10)
                        )
                );
            }
        }
    }
}
