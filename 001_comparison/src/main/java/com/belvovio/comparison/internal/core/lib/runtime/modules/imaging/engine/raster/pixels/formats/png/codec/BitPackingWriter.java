/*
 * Packs pixel rows that hold one byte per sample into PNG sample depths below eight bits, then
 * hands the packed rows to a FilterEncoder. write(rectangle, ...) creates a fresh output stream
 * and clears the bit buffer. encodeRows then rescales each sample with convert, appends it most
 * significant bit first through writeBits, and pads every row to a whole byte with flush. The
 * packed bytes go to the encoder with the rectangle width replaced by the header's row byte count,
 * so the encoder sees bytes, not samples.
 */
package com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.codec;

import com.belvovio.comparison.internal.core.lib.runtime.system.MarkerB;
import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.runtime.UnsupportedLineEndException;
import com.belvovio.comparison.internal.io.SeekableStream;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.ImageRectangle;
import com.belvovio.comparison.internal.imaging.pixels.transform.PixelCallback;
import com.belvovio.comparison.internal.imaging.pixels.transform.ReaderOptions;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.ButtonRecordData;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.api.PixelWriter;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.filters.FilterEncoder;

class BitPackingWriter implements PixelWriter {
    private final ButtonRecordData header;
    /**
     * Largest value a sample of the header's bit depth can hold; bit depth 2 gives (1 << 2) - 1 =
     * 3.
     */
    private final double scale;
    /**
     * Divisor used for rescaling: the last palette index for palette images (colour type 3),
     * otherwise 255.
     */
    private final int maxValue;
    private final FilterEncoder rowWriter;
    /**
     * Pending bits sit from bit 23 downward, and bitCount says how many of them are still
     * unwritten.
     */
    private int bitBuffer;
    private int bitCount;
    private SeekableStream output;

    public BitPackingWriter(ButtonRecordData header, FilterEncoder rowWriter) {
        this.header = header;
        this.rowWriter = rowWriter;
        this.bitCount = 0;
        this.bitBuffer = 0;
        this.scale = (1 << (header.getBitDepth() & 255)) - 1;
        if (this.header.getColorType() == 3) {
            this.maxValue = this.header.getPalette().getEntriesCount() - 1;
        } else {
            this.maxValue = 255;
        }
    }

    public void write(byte b) {
        // Valid only after write(rectangle, ...) has created output; before that the field is
        // still null.
        this.output.writeByte(b);
    }

    @Override // com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.api.PixelWriter
    public void write(ImageRectangle rectangle, byte[] pixels, PixelCallback position, PixelCallback maxPosition) {
        // A new stream for each call keeps bytes from an earlier rectangle out of this one;
        // encodeRows writes into it, so it must be created before encodeRows runs.
        this.output = new SeekableStream();
        this.bitCount = 0;
        this.bitBuffer = 0;
        this.rowWriter.write(new ImageRectangle(rectangle.getX(), rectangle.getY(), this.header.getRowBytes(rectangle.getWidth()), rectangle.getHeight()), encodeRows(rectangle.Clone(), pixels), position.Clone(), maxPosition.Clone());
    }

    @Override // com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.api.PixelWriter
    public void write(ImageRectangle rectangle, byte[] pixels, PixelCallback position, PixelCallback maxPosition, ReaderOptions background) {
        throw new UnsupportedLineEndException();
    }

    private int convert(int v) {
        // Maps 0..maxValue onto 0..scale; at grey bit depth 4, 255 * 15 / 255 = 15 and 128 * 15 /
        // 255 ≈ 7.53, which rounds to 8.
        return (int) MathUtils.round((v * this.scale) / this.maxValue);
    }

    private void writeBits(int value, int bitLength) {
        if (bitLength == 0) {
            throw new MarkerB("Attempt to write 0 bits");
        }
        int bits = value;
        int usedBits = this.bitCount;
        // Keeps only the low bitLength bits, so a larger value can't spill into the neighbouring
        // samples.
        int masked = bits & ((1 << bitLength) - 1);
        int totalBits = usedBits + bitLength;
        // Places the new bits just below the pending ones; with three pending bits at 23..21 and a
        // 2-bit value, totalBits is 5 and the value lands at bits 20..19.
        int buffer = (masked << (24 - totalBits)) | this.bitBuffer;
        while (totalBits >= 8) {
            // Bits 23..16 form the next whole byte, and shifting left by 8 then moves the
            // remaining bits up into that window.
            write((byte) ((buffer >> 16) & 255));
            buffer <<= 8;
            totalBits -= 8;
        }
        this.bitBuffer = buffer;
        this.bitCount = totalBits;
    }

    private void flush() {
        // Seven zero bits complete any partial byte, so 1 to 7 pending bits give exactly one
        // output byte, and a row that ended on a byte boundary emits nothing; the reset then drops
        // the padding.
        writeBits(0, 7);
        this.bitBuffer = 0;
        this.bitCount = 0;
    }

    private byte[] encodeRows(ImageRectangle rectangle, byte[] pixels) {
        for (int row = 0; row < rectangle.getHeight(); row++) {
            int rowStart = row * rectangle.getWidth();
            for (int column = 0; column < rectangle.getWidth(); column++) {
                // Samples are read one byte each from row * width + column and written at the
                // header bit depth.
                writeBits(convert(pixels[rowStart + column] & 255), this.header.getBitDepth() & 255);
            }
            flush();
        }
        return this.output.toArray();
    }
}
