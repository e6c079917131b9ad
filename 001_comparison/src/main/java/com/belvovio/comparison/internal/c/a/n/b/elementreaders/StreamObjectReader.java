/*
 * Decodes the compact binary layout of stream objects: variable-length counts and ids, 16- and
 * 32-bit start headers, 8- and 16-bit end headers, serial numbers, blobs and id lists. Header
 * dispatch peeks one byte through readUnsignedByte, which rewinds the stream, and its low two bits
 * pick the concrete reader, which then consumes that byte itself. Counts from readCount size the
 * blob and array readers after checkCount, and failed checks throw an exception built by
 * ExceptionFactory.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementreaders;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.BitReader;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.core.shared.runtime.lib.lang.ExtendedGuid;
import com.belvovio.comparison.internal.core.shared.runtime.lib.lang.ValueComparer;
import com.belvovio.comparison.internal.core.shared.runtime.lib.diagnostics.Assert;
import com.belvovio.comparison.internal.core.shared.runtime.lib.io.ByteSource;
import com.belvovio.comparison.internal.core.shared.runtime.lib.io.MemoryStream;
import com.belvovio.comparison.internal.core.shared.runtime.lib.readers.AbstractReader;
import com.belvovio.comparison.internal.core.shared.runtime.lib.utils.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ByteArrayValue;
import com.belvovio.comparison.internal.c.a.n.b.chunks.EndHeader16;
import com.belvovio.comparison.internal.c.a.n.b.chunks.EndHeader8;
import com.belvovio.comparison.internal.c.a.n.b.chunks.FileChunkRange;
import com.belvovio.comparison.internal.c.a.n.b.chunks.Metric;
import com.belvovio.comparison.internal.c.a.n.b.chunks.Position;
import com.belvovio.comparison.internal.c.a.n.b.chunks.SizedHeader;
import com.belvovio.comparison.internal.c.a.n.b.chunks.StartHeader32;
import com.belvovio.comparison.internal.c.a.n.b.chunks.StreamObjectHeader;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ValuePair;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData;
import com.belvovio.comparison.internal.core.shared.runtime.system.collections.Generic.KeyValuePair;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class StreamObjectReader extends AbstractReader implements ParserContext {
    /**
     * Creates an instance of the stream object reader.
     *
     * @param stream The input data.
     */
    public StreamObjectReader(byte[] stream) {
        this(new MemoryStream(stream));
    }

    public StreamObjectReader(ByteSource stream) {
        super(stream);
    }

    /**
     * Key 0 from readCompactInt means an empty id with no GUID after it; otherwise a non-empty
     * 16-byte GUID follows and the compact value becomes the id's number.
     */
    @Override
    public final ObjectId readObjectId() {
        final KeyValuePair<Byte, Long> pair = readCompactInt();
        if (pair.getKey() == 0) {
            return ObjectId.EMPTY;
        } else {
            final ExtendedGuid guid = readGuid();
            if (ExtendedGuid.EMPTY.equals(guid)) {
                throw ExceptionFactory.create("Non-empty 16-bytes GUID is expected.");
            } else {
                return new ObjectId(guid, pair.getValue());
            }
        }
    }

    @Override
    public final BodyReferenceData readFileHeader() {
        // The same buffer feeds the crc32 field, as an unsigned 32-bit value from its start, and
        // the bit reader that splits it into version, flags and reserved bits.
        byte[] data = readBytes(MathUtil.convert(Integer.valueOf(4), 9));
        BitReader reader = new BitReader(data);

        long crc32 = ValueComparer.toInt32(data, 0) & 0xFFFFFFFFL;
        int version = reader.readInt();
        boolean firstFlag = reader.readFlag();
        boolean secondFlag = reader.readFlag();
        boolean hasPartialUpdates = reader.readFlag();
        boolean hasKeyDataInfo = reader.readFlag();
        boolean lastFlag = reader.readFlag();
        long reserved = reader.readLongBits(11);

        return new BodyReferenceData(version, crc32, firstFlag, secondFlag, hasPartialUpdates, hasKeyDataInfo, lastFlag, reserved);
    }

    /**
     * Reads a compact unsigned 32-bit integer.
     *
     * @return The header bit that marked the encoding and the value read.
     */
    public final KeyValuePair<Byte, Long> readCompactInt() {
        // The index i of the lowest set bit picks the form and the bits above it hold the low
        // part: i=2 keeps them alone, i=5 adds the next byte shifted left 2, i=6 adds the next
        // 16-bit value shifted left 1, i=7 reads a further 32-bit value, other i throw. Example:
        // 0x0C has i=2 and 0x0C>>3 = 1, giving (4, 1).
        byte bits = readByte();
        for (int i = 0; i < 8; i++) {
            boolean bit = (bits & 0xFF & 1) != 0;
            bits = (byte) ((bits & 0xFF) >> 1);
            if (bit) {
                switch (i) {
                    case 2:
                        return new KeyValuePair<Byte, Long>((byte) (1 << i), Long.valueOf(bits & 0xFF));
                    case 5:
                        return new KeyValuePair<Byte, Long>((byte) (1 << i), ((bits & 0xFF) | ((readByte() & 0xFF) << 2 & 0xFFFFFFFFL)) & 0xFFFFFFFFL);
                    case 6:
                        return new KeyValuePair<Byte, Long>((byte) (1 << i), (((bits & 0xFF) | ((readShort() & 0xFFFF) << 1 & 0xFFFFFFFFL)) & 0xFFFFFFFFL));
                    case 7:
                        return new KeyValuePair<Byte, Long>((byte) (1 << i), readLong() & 0xFFFFFFFFL);
                    default:
                        throw ExceptionFactory.create("Compact unsigned 32-bit integer is expected");
                }
            }
        }
        // Reached only for a zero first byte; readObjectId takes the 0 key as an empty id.
        return new KeyValuePair<Byte, Long>((byte) 0, 0L);
    }

    /**
     * Reads a compact unsigned 64-bit integer whose size is given by the lowest set bit of the first byte.
     */
    @Override
    public final long readCount() {
        // i=0 returns the seven bits above the marker; i from 1 to 6 reads i more bytes
        // little-endian and puts them above the first byte's remaining 7-i bits; i=7 reads a full
        // 64-bit value; a zero byte returns 0. Example: bytes 0x02 0x01 give i=1, remaining bits 0
        // and next byte 1, so 0 + (1 << 6) = 64.
        byte bits = readByte();
        for (int i = 0; i < 8; i++) {
            boolean bit = (bits & 0xFF & 1) != 0;
            bits = (byte) ((bits & 0xFF) >> 1);
            if (bit) {
                if (i <= 0) {
                    return MathUtil.convert(bits, 6);
                }
                if (i < 7) {
                    long value = 0L;
                    for (int j = 0; j < i; j++) {
                        value |= MathUtil.convert(readByte(), 6) << 8 * j;
                    }
                    return (i == 7) ? value : (MathUtil.convert(bits, 6) + (value << 7 - i));
                }
                return readUnsignedLong();
            }
        }
        return 0L;
    }

    @Override
    public final StreamObjectHeader readStart16() {
        final int value = readByte() & 0xFF;
        if (0 != extractBits(value, 0, 2))
            throw ExceptionFactory.create("16-bit Stream Object Header Start is expected");
        // Little-endian: the first byte supplies bits 0-7, so the marker check above covers the
        // combined value.
        final int data = ((value | ((readByte() & 0xFF) << 8 & 0xFFFF)) & 0xFFFF);

        // Bit 2 flags an id, bits 3-8 hold the type and bits 9-15 the size.
        final boolean hasId = (extractBits(data, 2, 1) != 0L);
        final int type = (int) extractBits(data, 3, 6);
        final long size = extractBits(data, 9, 7);
        return new StreamObjectHeader(type, hasId, MathUtil.convert(size, 10));
    }

    @Override
    public final StartHeader32 readStart32() {
        final long value = (readByte() & 0xFF);
        if (2 != extractBits(value, 0, 2)) {
            throw ExceptionFactory.create("32-bit Stream Object Header Start is expected");
        }
        // The final mask clears the sign extension an int shift by 24 gives when the fourth byte
        // is 0x80 or more.
        final long data = (value | ((readByte() & 0xFF) << 8) | ((readByte() & 0xFF) << 16) | ((readByte() & 0xFF) << 24)) & 0xFFFFFFFFL;

        boolean hasId = extractBits(data, 2, 1) != 0;
        final int type = (int) extractBits(data, 3, 14);
        final long size = extractBits(data, 17, 15);
        // Type takes bits 3-16 and size bits 17-31; the all-ones size 0x7FFF means the real size
        // follows as a compact count.
        return new StartHeader32(type, hasId, (size == 0x7FFFL) ? this.readCount() : MathUtil.convert(Long.valueOf(size), 10));
    }

    @Override
    public final EndHeader8 readEnd8() {
        byte data = readByte();
        if (1 != extractBits(data & 0xFF, 0, 2))
            throw ExceptionFactory.create("8-bit Stream Object Header End is expected");
        // The upper six bits are the size, so byte 0x05 gives size 1.
        int size = (int) extractBits(data & 0xFF, 2, 6);
        return new EndHeader8(size);
    }

    @Override
    public final EndHeader16 readEnd16() {
        int rawData = readShort();
        // readShort took two bytes as unsigned 16 bits; the marker must be 3 and the upper 14 bits
        // are the size.
        if (3 != extractBits(rawData & 0xFFFFL, 0, 2))
            throw ExceptionFactory.create("16-bit Stream Object Header End is expected");
        int size = (int) extractBits(rawData & 0xFFFFL, 2, 14);
        return new EndHeader16(size);
    }

    @Override
    public final SizedHeader readStart() {
        // readUnsignedByte rewinds after reading, so the chosen reader sees this byte again; a
        // failed peek returns -1, whose low bits 3 end in the exception.
        switch (readUnsignedByte() & 3) {
            case 0x00:
                return this.readStart16();
            case 0x02:
                return this.readStart32();
            default:
                throw ExceptionFactory.create("Stream Object Header Start is expected");
        }
    }

    public final Metric readEnd() {
        switch (readUnsignedByte() & 3) {
            case 0x01:
                return this.readEnd8();
            case 0x03:
                return this.readEnd16();
            default:
                throw ExceptionFactory.create("Stream Object Header End is expected");
        }
    }

    @Override
    public final Metric readHeader() {
        // Markers 0 and 2 mean a start header, all others an end header; readStart and readEnd
        // then peek the same byte again.
        switch (readUnsignedByte() & 3) {
            case 0x00:
            case 0x02:
                return this.readStart();
            default:
                return this.readEnd();
        }
    }

    @Override
    public final Position readSerialNumber() {
        // A first byte of 0 returns Position.DEFAULT and reads nothing more; only 0x80 introduces
        // a GUID and a 64-bit serial.
        byte nullMark = readByte();
        if ((nullMark & 0xFF) == 0x00) {
            return Position.DEFAULT;
        }
        if ((nullMark & 0xFF) != 0x80) {
            throw ExceptionFactory.create("Serial Number is expected");
        }
        final ExtendedGuid guid = readGuid().copy();
        if (ExtendedGuid.EMPTY.equals(guid.copy())) {
            throw ExceptionFactory.create("Non-empty 16-bytes GUID is expected.");
        }
        return new Position(guid.copy(), readUnsignedLong());
    }

    @Override
    public final ValuePair readIdPair() {
        // Arguments evaluate left to right, so the first id in the stream becomes the first
        // member.
        return new ValuePair(readObjectId(), readObjectId());
    }

    @Override
    public final ByteArrayValue readBlob() {
        long count = checkCount(readCount());
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        long remaining = count;
        // Copies in pieces of at most 8192 bytes instead of allocating the declared size at once;
        // e.g. 20000 reads 8192, 8192, 3616. A short piece ends the loop, so the result may be
        // shorter than count.
        while (remaining > 0) {
            int size = (int) Math.min(remaining, 8192L);
            byte[] chunk = readBytes(size);
            data.write(chunk, 0, chunk.length);
            if (chunk.length < size) {
                break;
            }
            remaining -= size;
        }
        return new ByteArrayValue(data.toByteArray());
    }

    @Override
    final public FileChunkRange readIntPair() {
        return new FileChunkRange(readCount(), readCount());
    }

    @Override
    public final ObjectId[] readObjectIds() {
        // A count of 0 yields an empty array; elements come from readObjectId, so empty ids may
        // appear.
        long count = checkCount(readCount());
        List<ObjectId> location = new ArrayList<ObjectId>();
        for (long i = 0; i < count; i++) {
            location.add(readObjectId());
        }
        return location.toArray(new ObjectId[0]);
    }

    @Override
    public final ValuePair[] readIdPairs() {
        long count = checkCount(readCount());
        List<ValuePair> location = new ArrayList<ValuePair>();
        for (long i = 0; i < count; i++) {
            location.add(readIdPair());
        }
        return location.toArray(new ValuePair[0]);
    }

    // Returns the count if it can be used as the length of an array.
    private static long checkCount(final long count) {
        // A 64-bit count with its top bit set reads back negative, so it fails here along with
        // anything above Integer.MAX_VALUE.
        if (count < 0 || count > Integer.MAX_VALUE) {
            throw ExceptionFactory.create("Count is out of range");
        }
        return count;
    }

    // Returns the given number of bits of the unsigned 32-bit value, starting at the given bit.
    private static long extractBits(final long value, final int startingBit, final int dwordCount) {
        Assert.isTrue(dwordCount > 0, "At least one bit should be extracted");
        // Example: extractBits(0x1B, 2, 3) shifts 0x1B to 6 and masks with 7, giving 6.
        return (((value & 0xFFFFFFFFL) >> startingBit) & ((1 << dwordCount) - 1 & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
    }
}
