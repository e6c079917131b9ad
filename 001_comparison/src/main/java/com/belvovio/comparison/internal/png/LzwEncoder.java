/*
 * Takes rectangles of samples stored one per byte and passes them to a ContentSource one row at a
 * time, each row at the next y from the rectangle's top. The rows come from a RowIterator built
 * from this encoder, the data and one shared BitWriter. scale and maxValue, which are visible
 * within the package, hold the output range and the input range used by scaleValue. writeBits
 * packs values into the BitWriter's byte array with the most significant bit first.
 */
package com.belvovio.comparison.internal.png;

import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.header.ImageHeader;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.content.ContentSource;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.arrays.ByteArrays;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.conversion.TypeCaster;

import java.util.Iterator;

public class LzwEncoder implements RawDataCallback {
    final ImageHeader source;
    /**
     * Largest value at the header's bit depth, for example 15 for 4 bits.
     */
    final double scale;
    /**
     * Largest input value: the last palette index for color type 3, otherwise 255.
     */
    final int maxValue;
    private final ContentSource sink;
    private final BitWriter writer;

    public LzwEncoder(ImageHeader source, ContentSource sink) {
        this.source = source;
        this.sink = sink;
        this.scale = (1 << (source.getBitDepth() & 0xff)) - 1;
        if (this.source.getColorType() == 3) {
            maxValue = this.source.getPalette().getEntriesCount() - 1;
        } else {
            maxValue = 255;
        }
        // The row buffer holds width × bit depth bytes and is shared by every row this encoder
        // produces.
        writer = new BitWriter(ByteArrays.allocate((int) ((source.getWidth() & 0xffffffffL) * (source.getBitDepth() & 0xff))));
    }

    @Override
    public void process(Rectangle2 rect, byte[] data, Point2 offset, Point2 size) {
        int y = rect.getY();
        Iterator<byte[]> rows = rowsOf(rect, data);
        while (rows.hasNext()) {
            byte[] result = rows.next();
            Rectangle2 row = new Rectangle2(rect.getX(), y++, rect.getWidth(), 1);
            this.sink.process(row, result, row.getLocation(), row.getSize());
        }
    }

    @Override
    public void process(Rectangle2 rect, byte[] data, Point2 offset, Point2 size, LoadOptions2 options) {
        // The callback receives copies of the geometry; the options are ignored.
        process(rect.copy(), data, offset.copy(), size.copy());
    }

    private Iterator<byte[]> rowsOf(Rectangle2 rect, byte[] data) {
        return new RowIterator(this, rect, this, data, writer);
    }

    private int scaleValue(int i) {
        // Maps 0..maxValue onto 0..scale; at 4 bits without a palette, 255 × 15 / 255 = 15, and
        // 0.5 is added before rounding.
        return TypeCaster.round(i * scale / maxValue + 0.5);
    }

    // Appends the low "size" bits of value to the writer, most significant bit first.
    static void writeBits(int value, int size, BitWriter writer) {
        // A size of zero is rejected.
        if (size == 0) {
            throw new ArgumentOutOfRangeException("size");
        }

        int left = writer.bitCount;
        value = value & ((1 << size) - 1);
        left += size;
        // The new bits go just below the pending ones, counting down from bit 23: with 3 pending
        // bits 101, writing 5 bits 11111 makes left 8, and byte 0xBF is written.
        value = value << (24 - left) | writer.bitBuffer;
        // Each complete byte is taken from bits 23..16 and shifted out, leaving fewer than 8 bits
        // pending.
        while (left >= 8) {
            writer.write((byte) ((value >> 16) & 0xff));
            value <<= 8;
            left -= 8;
        }
        writer.bitBuffer = value;
        writer.bitCount = left;
    }

    private static void flushBits(BitWriter writer) {
        // Seven zero bits push out a partly filled byte; with no bits pending nothing is written.
        writeBits(0, 7, writer);
    }


    /**
     * Byte array with a write position, plus up to 7 pending bits kept in bitBuffer and counted by
     * bitCount.
     */
    static class BitWriter {
        private final byte[] buffer;
        private int pos;
        private int bitBuffer;
        private int bitCount;

        public BitWriter(int size) {
            buffer = new byte[size];
        }

        public final byte[] getBuffer() {
            return buffer;
        }

        public final void write(byte b) {
            buffer[pos++] = b;
        }

        /**
         * Clears both the position and the pending bits so that the same array can be filled again
         * for the next row.
         */
        public final void reset() {
            bitBuffer = 0;
            bitCount = 0;
            pos = 0;
        }
    }
}
