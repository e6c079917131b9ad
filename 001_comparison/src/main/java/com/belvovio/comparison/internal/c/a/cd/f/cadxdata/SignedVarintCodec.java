/*
 * Encodes and decodes integers as a run of bytes, each carrying seven value bits and one flag bit
 * that tells whether another byte follows, with bit 6 of the closing byte holding the sign when
 * signed is set. Reading works on source from position and moves position past the run; writing
 * appends bits to target. Only the first constructor sets source, so readVarint needs an instance
 * built with it, while the stream constructors serve writeVarint.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.conversion.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ArrayConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DoubleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Reads and writes variable-length integers stored as 7-bit chunks,
 * optionally with a sign bit.
 */
public class SignedVarintCodec {
    /**
     * Output for writeVarint; the reading constructor gives it a fresh stream.
     */
    protected CadBitStream target;
    private LongBitArray source;
    /**
     * Bit offset into source; readVarint moves it to the end of the run it has read.
     */
    private long position;
    /**
     * When set, one value bit of the chunks is given up for the sign, and values are stored as
     * magnitudes.
     */
    private final boolean signed;
    private boolean flag;

    /**
     * Creates instance of the reader
     *
     * @param data     //          Input data to read
     * @param position
     * @param signed
     */
    public SignedVarintCodec(LongBitArray data, long position, boolean signed) {
        this.position = position;
        this.source = data;
        this.signed = signed;
        this.target = new CadBitStream();
    }

    public SignedVarintCodec(CadBitStream stream) {
        this(stream, false, false);
    }

    public SignedVarintCodec(CadBitStream stream, boolean signed) {
        this(stream, signed, false);
    }

    public SignedVarintCodec(CadBitStream stream, boolean signed, boolean isBitLong) {
        target = stream;
        this.signed = signed;
        flag = isBitLong;
    }

    /**
     * Current position in bit buffer
     *
     * @return
     */
    public final long getPosition() {
        return position;
    }

    /**
     * Reads signed varint
     *
     * @return
     */
    public final long readVarint() {
        long result = 0;
        // The run ends with the first byte whose leading bit is clear, so a byte with the flag set
        // followed by one with it clear gives 16 bits and chunksCount 2.
        long endPos = findEndPosition();
        long chunksCount = (endPos - position) / 8;

        byte[] data = CadBitPacker.readBytes(source, position, (int) chunksCount);


        boolean isNegative = false;

        if (signed) {
            // The sign sits in bit 6 (0x40) of the last chunk; it is cleared before the value bits
            // are gathered so it does not add to the magnitude.
            isNegative = this.isNegativeFlag(data[(int) (chunksCount - 1)]);
            if (isNegative) data[(int) (chunksCount - 1)] = (byte) ((data[(int) (chunksCount - 1)] & 0xff) ^ 0b01000000);
        }

        // drop separators and build value
        ArrayUtils.reverse(ArrayUtils.toBits(data));
        LongBitArray array = new LongBitArray(chunksCount * 8L);
        for (long i = 0; i < chunksCount; i++) {
            array.setBit(i, false);
        }
        // Bits 6 down to 0 of each chunk are copied in order, dropping each flag bit, so n chunks
        // yield 7n value bits placed after the first chunksCount positions.
        for (int b = 0; b < chunksCount; b++) {
            // copy 7 bits
            int j = 0;
            for (int i = 8 - 2; i >= 0; i--) {
                array.setBit(chunksCount + b * 7 + j, (((data[b] & 0xff) >> i) & 1) == 1);
                j++;
            }
        }

        data = CadBitPacker.readBytes(array, 0, (int) chunksCount);
        ArrayUtils.reverse(ArrayUtils.toBits(data));
        // The rebuilt bytes are summed lowest first: data[i] times 256 to the power i.
        for (int i = 0; i < chunksCount; i++) {
            result += (data[i] & 0xff) * TypeUtils.convert(MathUtils.pow(256.0, i));
        }

        position = endPos;

        // Negation applies only in signed mode; unsigned runs never carry a sign bit.
        return this.signed && isNegative ? result * -1 : result;
    }

    /**
     * Write signed varint to stream
     */
    public final void writeVarint(long value) {
        boolean isNegative = value < 0;
        // In signed mode the magnitude is encoded and the sign goes into its own bit.
        if (signed && isNegative) value *= -1;

        LongBitArray bits = this.toMinimalBits(value);
        int step = -1;
        // One chunk per seven bits, plus one bit for the sign: 300 needs 9 bits, so 2 chunks
        // either way, while 100 needs 7 bits, so 1 chunk unsigned but 2 signed.
        double chunks = MathUtils.ceil((this.signed ? bits.getLength() + 1d : bits.getLength()) / 7d);
        int bitscount = TypeUtils.toInt(chunks * 8);
        boolean[] buffer = new boolean[bitscount];
        long position = bits.getLength() - 1;
        // The buffer is filled from its end, taking value bits from the last bit of bits backward,
        // so slots left over once bits run out become 0.
        for (int i = bitscount - 1; i >= 0; i--) {
            if (i == 0) { // first bit is always 0

                buffer[i] = false;
            } else if (this.signed && i == 1) { // second bit in signed is sign
                buffer[i] = isNegative;
            } else if (i % 8 == 0) { // first bit of each byte is separator
                buffer[i] = true;
            } else { // rest bits hold the value

                if (position >= 0) {
                    buffer[i] = bits.getBit(position--);
                } else {
                    buffer[i] = false;
                }
            }
        }


        // Number of 8-bit groups in the buffer, equal to the chunk count.
        int count = TypeUtils.toInt(MathUtils.floor(DoubleParser.divide(TypeUtils.toDecimal(Integer.valueOf(buffer.length), 9), TypeUtils.toDecimal(Integer.valueOf(8), 9)).toDouble()), 15);


        ItemList<Byte> bytesList = new ItemList<>(ArrayUtils.toBytes(ArrayUtils.toBits(buffer)));
        ItemList<Byte> finalBytesList = new ItemList<>();
        // Eight entries are taken at a time and each group is inserted at the front, which
        // reverses the order of the groups before they are written.
        for (int i = 0; i < count; i++) {
            finalBytesList.insertRange(0, bytesList.getRange(i * 8, 8));
        }

        target.writeBits(ArrayConverter.toByteArray(finalBytesList));
    }

    /**
     * Converts long number to array of bits without empty bits in MSB
     *
     * @param value //          Number to convert to array of bytes
     * @return Array of bits
     */
    protected final LongBitArray toMinimalBits(long value) {
        // Keeps the bits up to the highest set one and reverses them, so the result starts with
        // that highest set bit; 0 has no set bit and yields a single zero bit, which writes as one
        // chunk.
        LongBitArray data = new LongBitArray(ByteArrayUtil.toBytes(value));
        int lastPosition = 0;
        for (int i = 0; i < data.getLength(); i++) {
            if (data.getBit(i)) {
                lastPosition = i;
            }
        }
        LongBitArray result = new LongBitArray(lastPosition + 1);
        for (int i = 0; i < result.getLength(); i++) {
            result.setBit(i, data.getBit(i));
        }

        LongBitArray result2 = new LongBitArray(result.getLength());
        long index = 0;
        for (long i = result2.getLength() - 1; i >= 0; i--) {
            result2.setBit(index++, result.getBit(i));
        }
        return result2;
    }

    private long findEndPosition() {
        long index = this.position;

        // Steps a whole byte at a time while the bit at the start of the byte is set.
        while (this.source.getBit(index) && index < this.source.getLength()) {
            index += 8;
        }

        // Adding 8 includes the closing byte, whose flag is clear.
        return index + 8;
    }

    /**
     * Tests bit 6 (mask 0x40), the sign position in a chunk.
     */
    private boolean isNegativeFlag(byte chunk) {
        return (((chunk & 0xff) >> 6) & 1) == 1;
    }
}
