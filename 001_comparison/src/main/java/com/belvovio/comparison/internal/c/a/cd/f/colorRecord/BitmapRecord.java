/*
 * Decodes and encodes a 24-bit bitmap record: a 28-byte header (version, length, bounds, bit
 * count) followed by per-channel blocks. Parsing walks the blocks and unpacks up to three byte
 * channels, either inflated or raw, into a buffer with 4 bytes per pixel and alpha forced to 0xFF.
 * That buffer is packed into int pixels, and the consumed input bytes are kept as data. setPixels
 * goes the other way: it validates and stores the pixels, then serialize rebuilds data as three
 * uncompressed channel blocks, two empty blocks and trailing padding.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.lib.graphics.core.formats.imaging3.ArrayUtil;
import com.belvovio.comparison.internal.lib.graphics.core.formats.errors.InvalidDataException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.lib.graphics.core.formats.collections.Pair;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.lib.graphics.core.formats.compression.InflaterStream;
import com.belvovio.comparison.internal.lib.graphics.core.formats.buffers.BlockCopier;
import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Rect;

public class BitmapRecord {

    private Rect bounds = new Rect();
    private int[] pixels;
    private final int version;
    private final int bitCount;
    /**
     * Layout selector given to the parser. 7 means four blocks and no trailing padding; any other
     * value means five blocks and 24 padding bytes. The no-argument constructor leaves it at 0.
     */
    private short variant;
    /**
     * For a parsed record, this is the prefix of the input that the parser actually consumed;
     * otherwise it is the output of serialize.
     */
    private byte[] data;

    public BitmapRecord() {
        version = 3;
        bitCount = 24;
        Rect rect = new Rect(0, 0, 4, 1);
        // Runs last because serialize writes version and bitCount, which must already be assigned.
        // The default is a 4x1 bitmap: one 0xFF000000 pixel followed by three all-ones pixels.
        setPixels(new int[]{0xFF000000, -1, -1, -1}, rect);
    }

    public BitmapRecord(byte[] data, short variant) {
        this.variant = variant;
        // Header layout: version at byte 0, a length field at 4 that is read but not used, bounds
        // at 8..23, and bit count at 24. Blocks start at byte 28.
        version = ByteConverter.toInt32(data, 0);
        ByteConverter.toInt32(data, 4);
        {
            bounds = readBounds(data, 8);
        }
        bitCount = ByteConverter.toInt32(data, 24);

        int offset = 28;
        int totalBlocks = getBlockCount(this.variant);
        int area = getArea(bounds);
        byte[] tmpColors = new byte[area * 4];
        pixels = new int[area];
        // Each block holds its payload size at +4. A size of 0 marks an empty 32-byte block. Only
        // indices up to totalBlocks-3 are decoded as channels: 0..2 normally, 0..1 for variant 7.
        // Later non-empty blocks are skipped by their 8-byte prefix plus the payload.
        for (int i = 0; i <= totalBlocks - 1; i++) {
            int blocksize = ByteConverter.toInt32(data, offset + 4);
            if (blocksize == 0) {
                offset = offset + 32;
            } else {
                if (i <= totalBlocks - 3) {
                    int[] ioffset = new int[]{offset};
                    Pair<byte[], Rect> block = decodeBlock(data, blocksize, ioffset);
                    offset = ioffset[0];
                    byte[] imageData = block.getFirst();
                    int blenght = block.getSecond().getWidth() * block.getSecond().getHeight();
                    // A channel smaller than the bitmap fills only the first pixels. A larger one
                    // is rejected before it could write past tmpColors.
                    if (blenght > area) {
                        throw new InvalidDataException2("Channel bounds exceed bitmap bounds");
                    }
                    for (int p = 0; p < blenght; p++) {
                        // Channel i lands in byte 2-i of each 4-byte group. For example, with p=1
                        // channel 0 writes tmpColors[6] and channel 2 writes tmpColors[4].
                        tmpColors[p * 4 + 2 - i] = imageData[p];
                    }
                } else {
                    offset = offset + 8 + blocksize;
                }
            }
        }
        // Trailing padding is counted in the consumed length. Example: a serialized 4x1 record has
        // a 28-byte header, three 35-byte channel blocks and two 32-byte empty blocks, so offset
        // is 197 here and 221 after the 24 padding bytes.
        int headerLength = getHeaderPadding(this.variant);
        offset = offset + headerLength;
        this.data = new byte[offset];
        System.arraycopy(data, 0, this.data, 0, offset);
        // Byte 3 of each group is alpha, set to 0xFF because no alpha channel is decoded.
        for (int i1 = 0; i1 < tmpColors.length; i1++) {
            if (i1 % 4 == 3) {
                tmpColors[i1] = -1;
            }
        }

        // Packs each 4-byte group into one int. tmpColors.length is area*4, which exactly fills
        // the int array.
        BlockCopier.INSTANCE.copy(tmpColors, 0, pixels, 0, tmpColors.length);
    }

    public final int[] getPixels() {
        return pixels;
    }

    public final int getDataLength() {
        return this.data.length;
    }

    /**
     * Rejects a length that does not match the bounds before any state changes. It then stores
     * bounds.copy() and ArrayUtil.cloneArray(value) rather than the arguments themselves, and
     * regenerates data.
     */
    public final void setPixels(int[] value, Rect bounds) {
        if (bounds.getWidth() * bounds.getHeight() != value.length) {
            throw new InvalidDataException2("Pixels array length must be equal to bounds area");
        }
        this.bounds = bounds.copy();
        pixels = ArrayUtil.cloneArray(value);

        serialize();
    }

    public final byte[] getData() {
        return data;
    }

    /**
     * Reads one channel block starting at offset[0]: bounds at +12, a compression flag byte at
     * +30, and the payload after a 23-byte header counted from +8. offset is a one-element array
     * so the caller gets back the start of the next block, which is offset plus 8 plus size.
     */
    private static Pair<byte[], Rect> decodeBlock(byte[] data, int size, int[] offset) {
        int channelOffSize = 8;
        int channelBoundsOffSize = 12;
        int channelCompressionSize = 30;
        int headerLength = 23;

        // The values at +8 and +28 are read but not used; serialize writes 8 in both.
        ByteConverter.toInt32(data, offset[0] + 8);
        Rect bounds = readBounds(data, offset[0] + channelBoundsOffSize);
        ByteConverter.toInt16(data, offset[0] + 28);
        boolean compressed = HandleParser.toBoolean(data[offset[0] + channelCompressionSize]);

        int p_l = getArea(bounds);
        byte[] decodedChannel = new byte[p_l];
        if (compressed) {
            // A compressed payload is preceded by width*2 extra bytes. The remainder of the block
            // is inflated into exactly area bytes.
            int dataOffset = headerLength + bounds.getWidth() * 2;
            int compressedLength = size - dataOffset;
            // Both range checks use long arithmetic, so a huge size cannot wrap around and slip
            // past the bound.
            checkRange(data, (long) offset[0] + channelOffSize + dataOffset, compressedLength);
            byte[] compressedData = new byte[compressedLength];
            System.arraycopy(data, offset[0] + channelOffSize + dataOffset, compressedData, 0, compressedLength);
            MemoryStream memory = new MemoryStream(compressedData);
            BinaryStream stream = new BinaryStream(memory.toInputStream());
            stream.setPosition(0);
            InflaterStream inflate = new InflaterStream(stream, compressedLength);
            try {
                inflate.readFully(decodedChannel, 0, p_l);
            } finally {
                inflate.close();
            }
        } else {
            // An uncompressed payload is size-23 bytes. Example: a 4x1 channel has size 27, so 4
            // bytes are copied from offset+31 and the next block starts at offset+35. A shorter
            // payload leaves the remaining channel bytes at 0.
            checkRange(data, (long) offset[0] + channelOffSize + headerLength, size - headerLength);
            if (size - headerLength > p_l) {
                throw new InvalidDataException2("Channel data length exceeds channel bounds");
            }
            System.arraycopy(data, offset[0] + channelOffSize + headerLength, decodedChannel, 0, size - headerLength);
        }
        offset[0] += channelOffSize + size;
        return new Pair<byte[], Rect>(decodedChannel, bounds);
    }

    /**
     * Splits each int into three byte planes, in channel order: bits 16-23, then 8-15, then 0-7.
     * The top byte is dropped.
     */
    private byte[][] splitChannels() {
        byte[][] result = new byte[3][];
        Rect bounds = this.bounds;
        int len = bounds.getWidth() * bounds.getHeight();
        for (int i = 0; i < 3; i++) {
            result[i] = new byte[len];
        }
        int[] paalpha = getPixels();
        for (int i1 = 0; i1 < paalpha.length; i1++) {
            result[0][i1] = (byte) ((pixels[i1] >> 16) & 0xFF);
            result[1][i1] = (byte) ((pixels[i1] >> 8) & 0xFF);
            result[2][i1] = (byte) (((pixels[i1])) & 0xFF);
        }
        return result;
    }

    /**
     * Multiplies in long so a huge width*height cannot wrap. The area is capped at
     * Integer.MAX_VALUE/4 because callers allocate area*4 bytes; for example, 40000x20000 =
     * 800,000,000 exceeds 536,870,911 and is rejected.
     */
    private static int getArea(Rect bounds) {
        long area = (long) bounds.getWidth() * bounds.getHeight();
        if (bounds.getWidth() < 0 || bounds.getHeight() < 0 || area > Integer.MAX_VALUE / 4) {
            throw new InvalidDataException2("Bitmap bounds are out of range");
        }
        return (int) area;
    }

    /**
     * Adds in long so start+length cannot overflow to a negative value that would pass the check.
     */
    private static void checkRange(byte[] data, long start, long length) {
        if (start < 0 || length < 0 || start + length > data.length) {
            throw new InvalidDataException2("Channel data is out of range");
        }
    }

    private static int getBlockCount(short variant) {
        if (variant == 7) {
            return 4;
        }
        return 5;
    }

    private static int getHeaderPadding(short variant) {
        if (variant == 7) {
            return 0;
        }
        return 24;
    }

    /**
     * Writes the header with a placeholder length at byte 4, then three uncompressed channel
     * blocks (size len+23, value 8, flag 0), then two empty 32-byte blocks. Finally it pads and
     * back-patches the length.
     */
    private void serialize() {
        MemoryStream memory = new MemoryStream();
        BinaryStream stream = new BinaryStream(memory, true);
        try {
            int start = (int) stream.getPosition();
            stream.write(ByteConverter.toBytes(version));
            stream.write(ByteConverter.toBytes(0));
            writeBounds(stream);
            stream.write(ByteConverter.toBytes(bitCount));

            byte[][] channels = splitChannels();
            Rect bounds = this.bounds;
            int len = bounds.getWidth() * bounds.getHeight();
            int headerLen = 23;
            for (int i = 0; i < 3; i++) {
                stream.write(ByteConverter.toBytes(1));
                stream.write(ByteConverter.toBytes(len + headerLen));
                stream.write(ByteConverter.toBytes(8));
                writeBounds(stream);
                stream.write(ByteConverter.toBytes((short) 8));
                stream.write(new byte[]{0});
                stream.write(channels[i]);
            }

            // Each zero block has size 0 at +4, so the parser skips it as a 32-byte block.
            byte[] emptydata = new byte[32];
            for (int i1 = 0; i1 < 2; i1++) {
                stream.write(emptydata);
            }

            // Writes the padding minus 4 bytes, measures the length, then writes the last 4 bytes,
            // so the stored length excludes them. For 4x1 with padding 24, sizeNew is 217 and the
            // stream holds 221 bytes.
            int headerLength = getHeaderPadding(variant);
            stream.write(new byte[headerLength - 4]);
            int sizeNew = (int) stream.getPosition() - start;
            stream.write(new byte[4]);
            // Seeks back to the placeholder written just after version and overwrites it.
            stream.setPosition(start + 4);
            stream.write(ByteConverter.toBytes(sizeNew));
            data = stream.toBytes();
        } finally {
            stream.close();
        }
    }

    private static Rect readBounds(byte[] data, int offset) {
        int x = ByteConverter.toInt32(data, offset);
        int y = ByteConverter.toInt32(data, offset + 4);
        int r = ByteConverter.toInt32(data, offset + 8);
        int b = ByteConverter.toInt32(data, offset + 12);
        return (new Rect(x, y, r - x, b - y));
    }

    private void writeBounds(BinaryStream stream) {
        stream.write(ByteConverter.toBytes(bounds.getTop()));
        stream.write(ByteConverter.toBytes(bounds.getLeft()));
        stream.write(ByteConverter.toBytes(bounds.getBottom()));
        stream.write(ByteConverter.toBytes(bounds.getRight()));
    }
}
