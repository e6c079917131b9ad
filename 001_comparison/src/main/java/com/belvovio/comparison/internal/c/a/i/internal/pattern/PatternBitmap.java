/*
 * Converts a pattern's pixels between an int-per-pixel array and a binary block: a 28-byte header
 * (version, a length slot, bounds, bit depth), then channel descriptors, then a trailer whose size
 * depends on the format. The byte-array constructor walks the descriptors and decodes the first
 * channelCount - 2 of them, raw or RLE, through readChannel. It interleaves them into four-byte
 * pixels with an opaque fourth byte and keeps the consumed prefix of the input as data.
 * setPixelsWithBounds goes the other way: it splits the pixels into three planes with
 * splitChannels and rebuilds data, while setPixels replaces only the array.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pattern;

import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.api.imaging.internal.collections.Pair;
import com.belvovio.comparison.internal.core.api.imaging.internal.compression.RleReader;
import com.belvovio.comparison.internal.core.api.imaging.internal.conversion.ArrayUtil;
import com.belvovio.comparison.internal.imaging.effects.ByteUtil;
import com.belvovio.comparison.internal.core.api.imaging.internal.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.api.imaging.internal.memory.buffers.BufferUtil;
import com.belvovio.comparison.internal.core.api.imaging.internal.runtime.BooleanConverter;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;

public class PatternBitmap {
    /**
     * Size of an empty channel slot: the parser skips this many bytes when a descriptor's length
     * is zero, matching the two 32-byte zero blocks the writers emit.
     */
    private static final int DEPTH = 32;

    /**
     * Builds a 4x1 pattern with version 3 and bit depth 24; format is still 0 here, so the trailer
     * is 24 bytes and data comes out at 221 bytes (28 header + 3 x 35 channel + 64 empty + 24
     * trailer).
     */
    public PatternBitmap() {
        this.version = 3;
        this.bitDepth = 24;
        Rectangle2 rect = new Rectangle2(0, 0, 4, 1);
        // The first pixel is -16777216 and the other three are -1 (all bits set); only the low
        // three bytes of each reach the channel planes.
        setPixelsWithBounds(new int[]{-16777216, -1, -1, -1}, rect);
    }

    public PatternBitmap(byte[] data, short colorMode) {
        this.format = colorMode;
        checkRange(data, 0, 28);
        this.version = ByteUtil.readInt(data, 0);
        this.bounds = readBounds(data, 8);
        // Capping the area at Integer.MAX_VALUE / 4 keeps width * height * 4 for decodedData from
        // overflowing an int.
        checkArea(bounds, Integer.MAX_VALUE / 4);
        this.bitDepth = ByteUtil.readInt(data, 24);
        int offset = 24 + 4;
        // Format 7 expects four descriptors and any other format five; the last two are only
        // skipped, never decoded.
        int channelCount = format == 7 ? 4 : 5;
        byte[] decodedData = new byte[bounds.getWidth() * bounds.getHeight() * 4];
        pixels = new int[bounds.getWidth() * bounds.getHeight()];
        for (int ch = 0; ch <= channelCount - 1; ch++) {
            checkRange(data, offset, 8);
            int channelLength = ByteUtil.readInt(data, offset + 4);
            // A zero length marks an empty slot of DEPTH bytes; these bytes are not range-checked
            // here, but the checkRange after the loop covers them.
            if (channelLength == 0) {
                offset += DEPTH;
            } else if (ch <= channelCount - 1 - 2) {
                // 23 is the fixed header after the 8-byte prefix: a 4-byte int, 16 bytes of
                // bounds, a 2-byte short and a 1-byte compression flag.
                if (channelLength < 23)
                    throw new ArgumentException("Pattern data is corrupted");
                checkRange(data, offset, 8L + channelLength);
                // Limiting the channel area to pixels.length keeps the write index c * 4 + 2
                // inside decodedData.
                checkArea(readBounds(data, offset + 12), pixels.length);
                // readChannel advances the position through this one-element array, so the new
                // value is copied back right after the call.
                int[] offsetRef = new int[]{offset};
                Pair<byte[], Rectangle2> channel = readChannel(data, channelLength, offsetRef);
                offset = offsetRef[0];
                int size = channel.getSecond().getWidth() * channel.getSecond().getHeight();
                for (int c = 0; c < size; c++) {
                    // Channel 0 lands at byte 2 of each four-byte group, channel 1 at byte 1 and
                    // channel 2 at byte 0; e.g. pixel 5 of channel 1 goes to index 5 * 4 + 1 = 21.
                    decodedData[c * 4 + (2 - ch)] = channel.getFirst()[c];
                }
            } else {
                // Descriptors past the decoded ones are range-checked and skipped by their
                // declared length plus the 8-byte prefix.
                checkRange(data, offset, 8L + channelLength);
                offset += 8 + channelLength;
            }
        }
        // Format 7 has no trailer and the others a 24-byte one; the input must hold it, and data
        // keeps exactly offset + headerSize bytes, so any input beyond that is dropped.
        int headerSize = PatternBitmap.headerSize(format);
        checkRange(data, 0, (long) offset + headerSize);
        this.data = new byte[offset + headerSize];
        System.arraycopy(data, 0, this.data, 0, this.data.length);
        // make every pixel fully opaque
        for (int pc = 0; pc < decodedData.length; pc++) {
            if (pc % 4 == 3) {
                decodedData[pc] = (byte) 255;
            }
        }
        // decodedData holds four bytes per pixel, the byte size of the pixels array.
        BufferUtil.blockCopy(decodedData, 0, pixels, 0, decodedData.length);
    }

    /**
     * getPixels returns this array itself, and setPixels replaces it without rebuilding data or
     * checking it against bounds.
     */
    private int[] pixels;
    /**
     * Serialized block: the consumed input prefix after parsing, or the block rebuilt by
     * setPixelsWithBounds.
     */
    private byte[] data;
    private final int bitDepth;
    private Rectangle2 bounds = new Rectangle2();
    private final int version;

    /**
     * Set only by the parsing constructor and 0 otherwise; it selects the channel count and the
     * trailer size.
     */
    private short format;

    public final int[] getPixels() {
        return this.pixels;
    }

    public final void setPixels(int[] value) {
        this.pixels = value;
    }

    public final Rectangle2 getBounds() {
        return this.bounds;
    }

    public final int getVersion() {
        return version;
    }

    public final int getDataLength() {
        return data.length;
    }

    /**
     * The area must equal pixels.length, e.g. 2x3 bounds need six ints; the check runs before any
     * field changes.
     */
    public final void setPixelsWithBounds(int[] pixels, Rectangle2 bounds) {
        if (bounds.getWidth() * bounds.getHeight() != pixels.length)
            throw new ArgumentException("Pixels array length must be equal to bounds area");
        this.bounds = bounds.copy();
        this.pixels = ArrayUtil.cloneArray(pixels);
        MemoryStream ms = new MemoryStream();
        try (OffsetStream target = new OffsetStream(ms, true)) {
            int descriptorStart = (int) target.getPosition();
            target.write(ByteUtil.intBytes(this.version));
            // Placeholder for the descriptor length, filled in once the total size is known.
            target.write(ByteUtil.intBytes(0));
            writeBounds(target);
            target.write(ByteUtil.intBytes(this.bitDepth));
            byte[][] channels = splitChannels();
            int totalLength = bounds.getWidth() * bounds.getHeight();
            // Each channel's declared length is its 23-byte header plus one byte per pixel, e.g. 4
            // + 23 = 27 for a 4x1 pattern.
            int chLen = totalLength + 23;
            for (int i = 0; i < 3; i++) {
                target.write(ByteUtil.intBytes(1));
                target.write(ByteUtil.intBytes(chLen));
                target.write(ByteUtil.intBytes(8));
                writeBounds(target);
                target.write(ByteUtil.shortBytes((short) 8));
                // This zero flag is the byte readChannel reads at offset 8 + 22, so written planes
                // are read back through the raw branch, not RLE.
                target.write(new byte[]{0});
                target.write(channels[i]);
            }
            // Two empty slots fill the remaining descriptor positions; the parser skips each one
            // because its length field reads as zero.
            for (int i = 0; i < 2; i++)
                target.write(new byte[32]);
            int trailerSize = PatternBitmap.headerSize(this.format);
            // The trailer is written in two parts so the recorded length covers all but its last 4
            // bytes; format 7 writes no trailer.
            if (trailerSize > 0)
                target.write(new byte[trailerSize - 4]);
            int desciptorLength = (int) target.getPosition() - descriptorStart;
            if (trailerSize > 0)
                target.write(new byte[4]);
            // go back and fill in the descriptor length
            target.setPosition(descriptorStart + 4L);
            target.write(ByteUtil.intBytes(desciptorLength));
            data = target.toBytes();
        }
    }

    public final byte[] getData() {
        return data;
    }

    /**
     * Reads one descriptor at offset[0]: an 8-byte prefix whose second int is
     * channelDescriptorLength, the 23-byte header, then the plane bytes. The result has one byte
     * per pixel of the descriptor's own bounds, and offset[0] ends just past the descriptor.
     */
    private static Pair<byte[], Rectangle2> readChannel(byte[] data, int channelDescriptorLength, int[] offset) {
        checkRange(data, offset[0], 8L + channelDescriptorLength);
        Rectangle2 bounds = readBounds(data, offset[0] + 12);
        checkArea(bounds, Integer.MAX_VALUE);
        // The compression flag is the last header byte, and it chooses between the RLE and raw
        // branches.
        boolean rleMode = BooleanConverter.toBoolean(Byte.valueOf(data[offset[0] + 8 + 22]));
        int bytesPerChannel = bounds.getWidth() * bounds.getHeight();
        int byteCount = bytesPerChannel;
        byte[] decodedChannel = new byte[byteCount];
        final int HEADER_SIZE = 23;
        if (rleMode) {
            // compressed data is preceded by a 2-byte length per row
            int rleDataLength = channelDescriptorLength - HEADER_SIZE - bounds.getWidth() * 2;
            if (rleDataLength < 0)
                throw new ArgumentException("Pattern data is corrupted");
            byte[] rleData = new byte[rleDataLength];
            System.arraycopy(data, offset[0] + 8 + HEADER_SIZE + bounds.getWidth() * 2, rleData, 0, rleDataLength);
            MemoryStream rleStream = new MemoryStream(rleData);
            OffsetStream s = new OffsetStream(rleStream);
            s.setPosition(0L);
            try (RleReader reader = new RleReader(s, rleDataLength)) {
                reader.read(decodedChannel, 0, byteCount);
            }
        } else {
            // Raw data may be shorter than the plane but not longer, and bytes it doesn't cover
            // stay zero; e.g. a 4x1 plane accepts lengths 23 to 27.
            if (channelDescriptorLength < HEADER_SIZE || channelDescriptorLength - HEADER_SIZE > byteCount)
                throw new ArgumentException("Pattern data is corrupted");
            System.arraycopy(data, offset[0] + 8 + HEADER_SIZE, decodedChannel, 0, channelDescriptorLength - HEADER_SIZE);
        }
        offset[0] += 8 + channelDescriptorLength;
        return new Pair<>(decodedChannel, bounds);
    }

    /**
     * Produces three planes of width * height bytes from bits 16-23, 8-15 and 0-7 of each pixel,
     * dropping the top byte; e.g. 0x00AABBCC gives AA, BB and CC.
     */
    private byte[][] splitChannels() {
        byte[][] channels = new byte[3][];
        int channelCount = bounds.getWidth() * bounds.getHeight();
        for (int i = 0; i < 3; i++)
            channels[i] = new byte[channelCount];
        for (int i = 0; i < pixels.length; i++) {
            channels[0][i] = (byte) (pixels[i] >> 16 & 255);
            channels[1][i] = (byte) (pixels[i] >> 8 & 255);
            channels[2][i] = (byte) (pixels[i] & 255);
        }
        return channels;
    }

    private static int channelCount(short format) {
        return format == 7 ? 4 : 5;
    }

    /**
     * Trailer size, 0 for format 7 and 24 otherwise, shared by the parser and the writers.
     */
    private static int headerSize(short format) {
        return format == 7 ? 0 : 24;
    }

    private void writeData() {
        MemoryStream ms = new MemoryStream();
        try (OffsetStream s = new OffsetStream(ms, true)) {
            int descriptorStart = (int) s.getPosition();
            s.write(ByteUtil.intBytes(this.version));
            s.write(ByteUtil.intBytes(0));
            writeBounds(s);
            s.write(ByteUtil.intBytes(this.bitDepth));
            byte[][] chan = splitChannels();
            int decstrdTotlLen = bounds.getWidth() * bounds.getHeight();
            int decstrdDecslLen = decstrdTotlLen + 23;
            for (int ch = 0; ch < 3; ch++) {
                s.write(ByteUtil.intBytes(1));
                s.write(ByteUtil.intBytes(decstrdDecslLen));
                s.write(ByteUtil.intBytes(8));
                writeBounds(s);
                s.write(ByteUtil.shortBytes((short) 8));
                s.write(new byte[]{0});
                s.write(chan[ch]);
            }
            for (int c = 0; c < 2; c++)
                s.write(new byte[DEPTH]);
            s.write(new byte[PatternBitmap.headerSize(format) - 4]);
            int dlen = (int) s.getPosition() - descriptorStart;
            s.write(new byte[4]);
            s.setPosition(descriptorStart + 4L);
            s.write(ByteUtil.intBytes(dlen));
            data = s.toBytes();
        }
    }

    /**
     * Works in long so offset + length can't overflow, and negative offsets or lengths are
     * rejected too.
     */
    private static void checkRange(byte[] data, long offset, long length) {
        if (offset < 0 || length < 0 || offset + length > data.length)
            throw new ArgumentException("Pattern data is truncated or corrupted");
    }

    /**
     * Multiplies in long, so e.g. 65536 x 65536 is seen as 4294967296 instead of wrapping to 0.
     */
    private static void checkArea(Rectangle2 rect, long maxArea) {
        if (rect.getWidth() < 0 || rect.getHeight() < 0
                || (long) rect.getWidth() * rect.getHeight() > maxArea)
            throw new ArgumentException("Pattern bounds are invalid");
    }

    /**
     * Reads four ints in top, left, bottom, right order and turns the far edges into extents by
     * subtraction, e.g. top 2 and bottom 5 give 3.
     */
    private static Rectangle2 readBounds(byte[] data, int offset) {
        int top = ByteUtil.readInt(data, offset);
        int left = ByteUtil.readInt(data, offset + 4);
        int bottom = ByteUtil.readInt(data, offset + 8);
        int right = ByteUtil.readInt(data, offset + 12);
        return new Rectangle2(top, left, bottom - top, right - left);
    }

    /**
     * Writes the same order readBounds reads, so the header and descriptor bounds parse back the
     * same way.
     */
    private void writeBounds(OffsetStream s) {
        s.write(ByteUtil.intBytes(bounds.getTop()));
        s.write(ByteUtil.intBytes(bounds.getLeft()));
        s.write(ByteUtil.intBytes(bounds.getBottom()));
        s.write(ByteUtil.intBytes(bounds.getRight()));
    }
}
