/*
 * Packs one-byte samples into rows of a smaller bit depth before handing them to an EmptyRecord.
 * The depth is the getColorType() value. process resets the bit state, quantizes each sample to
 * that depth, appends the bits most significant first and pads each row to a whole byte. It then
 * forwards the packed bytes with the region width replaced by the row byte count. The bit buffer,
 * bit count and output array are instance state that process rebuilds on every call.
 */
package com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.writers;

import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.Point;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.StringValue;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.images.PngHeaderInfo;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.filters.EmptyRecord;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.processing.Border3;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.system.MathHelper;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.system.io.BinaryReader;

class BitPackingWriter implements Border3 {
    private final int maxIndex;
    private final double levelScale;
    private final EmptyRecord rowWriter;
    private final PngHeaderInfo imageInfo;
    private int bitBuffer;
    private int bitCount;
    private BinaryReader output;

    public BitPackingWriter(PngHeaderInfo imageInfo, EmptyRecord rowWriter) {
        this.imageInfo = imageInfo;
        this.rowWriter = rowWriter;
        this.bitCount = 0;
        this.bitBuffer = 0;
        // The highest level at the target depth; for example, depth 4 gives 15.
        this.levelScale = (1 << (imageInfo.getColorType() & 0xFF)) - 1;

        // When getInterlaceMethod() is 3, samples are read as palette indices, so the top index
        // (entry count minus 1) maps to the top level; otherwise 255 does.
        if (this.imageInfo.getInterlaceMethod() == 3) {
            maxIndex = this.imageInfo.getPalette().getEntriesCount() - 1;
        } else {
            maxIndex = 255;
        }
    }

    /**
     * Writes into the array that process creates, so calling it before process fails on the null
     * output.
     */
    public void writeByte(byte b) {
        output.writeByte(b);
    }

    @Override
    public void process(StringValue triplet, byte[] source, Point offset, Point step) {
        // Fresh state on each call keeps bits from an earlier image out of this one.
        output = new BinaryReader();
        this.bitCount = 0;
        this.bitBuffer = 0;
        // The forwarded region keeps its origin and height, but its width becomes the packed byte
        // count per row.
        rowWriter.process(
                new StringValue(
                        triplet.getX(),
                        triplet.getY(),
                        imageInfo.getScanlineBytesFor(triplet.getWidth()),
                        triplet.getHeight()
                ),
                packRows(triplet.copy(), source),
                offset.copy(),
                step.copy()
        );
    }

    // scales an 8-bit sample (or palette index) down to the target bit depth
    private int quantize(int value) {
        // Rounds to the nearest level. Example at depth 4 with maxIndex 255: 128 * 15 / 255 + 0.5
        // = 8.03, giving 8. Example at depth 1: 200 gives 1 and 100 gives 0.
        return (int) MathHelper.floor(value * levelScale / maxIndex + 0.5);
    }

    // appends the low 'bits' bits of 'data' to the bit buffer, emitting full bytes
    private void writeBits(int data, int bits) {
        // A depth value of 0 reaches this on the first sample.
        if (bits == 0) {
            throw new InvalidElementException("Attempt to write 0 bits");
        }

        data = data & ((1 << bits) - 1);
        int newCount = bitCount + bits;
        // Bits sit in a 24-bit window starting at bit 23, so new data lands just below the pending
        // bits; newCount must stay at or below 24 for the shift to be valid. Example: 3 pending
        // bits 101, then 6 bits 111111, gives newCount 9 and emits 0xBF with one bit left over.
        int newBuffer = data << (24 - newCount) | bitBuffer;
        while (newCount >= 8) {
            writeByte((byte) ((newBuffer >> 16) & 0xFF));
            // Bits pushed above bit 23 are never read, since only bits 16 to 23 are emitted.
            newBuffer = newBuffer << 8;
            newCount -= 8;
        }

        bitBuffer = newBuffer;
        bitCount = newCount;
    }

    // pads the current row to a byte boundary
    private void flushBits() {
        // Seven zero bits complete any partial byte: 3 pending bits give newCount 10, so one byte
        // goes out. The 2 excess padding bits are cleared by the reset, and with 0 pending bits
        // nothing is emitted.
        writeBits(0, 7);
        bitBuffer = 0;
        bitCount = 0;
    }

    private byte[] packRows(StringValue region, byte[] pixels) {
        for (int row = 0; row < region.getHeight(); row++) {
            final int lineOffset = row * region.getWidth();

            for (int sx = 0; sx < region.getWidth(); sx++) {
                // One byte per pixel, with rows laid out back to back at the region width and no
                // channel stride.
                final int sample = pixels[lineOffset + sx] & 0xFF;
                writeBits(quantize(sample), imageInfo.getColorType() & 0xFF);
            }

            flushBits();
        }

        return output.toArray();
    }
}
