package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.c.a.cd.core.bits.BitSequence;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.conversion.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DoubleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

/**
 * Reads and writes a packed number: a header byte holding a code in the high
 * four bits and a byte count in the low four bits, followed by the value bytes.
 */
public class PackedNumberReader extends BitStreamBase {
    protected final CadHandleInfo bitInfo;

    public PackedNumberReader(LongBitArray data, long position) {
        super(data, position);
        bitInfo = new CadHandleInfo();
    }

    /**
     * bitInfo stays null on this path. readPackedNumber needs the data constructor.
     */
    public PackedNumberReader(CadBitStream writer) {
        super(writer);
        bitInfo = null;
    }

    public final CadHandleInfo getBitInfo() {
        return bitInfo;
    }

    /**
     * Read the packed number object
     */
    public long readPackedNumber() {
        byte b = CadBitPacker.readByte(data, getPosition());
        position += 8; // step
        // code = High 4 bit
        // code value defines special value
        int code = (b & 0xff) >> 4;
        // The low four bits hold the byte count (0 to 15). Header 0x53 gives code 5 and count 3.
        int count = ((b & 0xff) & (4 * 4 - 1));
        byte[] data = CadBitPacker.readBytes(this.data, position, count);
        long value = 0;

        position += count * 8;
        // Count 0 leaves the value at 0. The masks keep 1 to 4 byte values unsigned.
        if (data.length == 1) value = data[0] & 0xff;
        else if (data.length == 2) value = CadBitPacker.readWord(data, 0) & 0xffff;
        else if (data.length == 3) value = (data[0] & 0xff) | ((data[1] & 0xff) << 8) | ((data[2] & 0xff) << 16);
        else if (data.length == 4) value = CadBitPacker.readInt(data, 0) & 0xffffffffL;

        // Five or more bytes are summed as byte[i] * 256^i, so byte 0 carries the lowest weight.
        if (data.length >= 5) {

            ArrayUtils.reverse(ArrayUtils.toBits(data));
            for (int i = 0; i < count; i++) {
                value += (data[i] & 0xff) * TypeUtils.convert(Double.valueOf(MathUtils.pow(256.0d, i)), 14);
            }
        }

        // Stored so that readAppId can return code, count and value together.
        bitInfo.setCode(code);
        bitInfo.setCount(count);
        bitInfo.setValue(value);
        return value;
    }

    /**
     * Writes bit info
     *
     * @param value
     */
    public final void writeBitInfo(CadHandleInfo value) {
        // Writes one header byte, (code << 4) + count, then count value bytes. The bits written so
        // far then become data. Code and count must each fit in four bits.
        encodeBitInfo(value, true);
    }

    /**
     * Encodes value as packed value
     *
     * @param value
     * @param persistData
     */
    public final void encodeBitInfo(CadHandleInfo value, boolean persistData) {
        // bit info written in single byte
        // bit info combines code and count
        int countCode = (value.getCode() << 4) + value.getCount();
        // output value is a byte from bitinfo
        // create LSB bit array  from count
        LongBitArray countArr = new LongBitArray(ByteArrayUtil.toBytes(countCode));
        // get LSB byte
        byte encodeByte = CadBitPacker.readByte(countArr, 0);

        LongBitArray tempBits = new LongBitArray(ByteArrayUtil.toBytes(value.getValue()));
        // Number of whole bytes in the byte form of the value.
        double count = MathUtils.floor(DoubleParser.divide(TypeUtils.toDecimal(Long.valueOf(tempBits.getLength()), 11), TypeUtils.toDecimal(Integer.valueOf(8), 9)).toDouble());
        byte[] bytes = CadBitPacker.readBytes(tempBits, 0, TypeUtils.toInt(count, 15));
        // Only the first getCount() bytes are kept, so the count must not exceed that byte length.
        byte[] preFormattedBytes = new byte[value.getCount()];
        for (int i = 0; i < value.getCount(); i++) {
            preFormattedBytes[i] = bytes[i];
        }
        // get bit array from bytes
        bytes = preFormattedBytes;
        ArrayUtils.reverse(ArrayUtils.toBits(bytes));
        BitSequence bitSequence;


        bitSequence = new BitSequence(bytes);
        boolean[] bytesBits = new boolean[bitSequence.getLength()];
        bitSequence.copyTo(bytesBits, 0);

        // get bit array from encoded byte
        bitSequence = new BitSequence(ByteArrayUtil.toShortBytes((short) (encodeByte & 0xff)));
        boolean[] encodeByteBits = new boolean[bitSequence.getLength()];
        bitSequence.copyTo(encodeByteBits, 0);


        // Output holds 1 header byte plus getCount() value bytes. The header goes first.
        bitSequence = new BitSequence((1 + value.getCount()) * 8);
        boolean[] realCodeBits = new boolean[bitSequence.getLength()];
        bitSequence.copyTo(realCodeBits, 0);
        ArrayUtils.copy(encodeByteBits, 0, realCodeBits, 0, 8);
        ArrayUtils.copy(bytesBits, 0, realCodeBits, 8, value.getCount() * 8);
        // write buffer to stream
        getWriter().writeBits(realCodeBits);
        if (persistData)
            data = getWriter().getWrittenBits();
    }

    /**
     * count is the index of the last nonzero byte of toBytes(value), plus one. Value 0 gives count
     * 0, so only the header is written.
     */
    public final void writePackedValue(int code, long value) {
        int count = 0;
        byte[] bytes = ByteArrayUtil.toBytes(value);
        for (int i = bytes.length - 1; i >= 0; i--) {
            if ((bytes[i] & 0xff) > 0) {
                count = i + 1;
                break;
            }
        }
        CadHandleInfo resultBitsInfo = new CadHandleInfo();
        resultBitsInfo.setCode(code);
        resultBitsInfo.setCount(count);
        resultBitsInfo.setValue(value);
        writeBitInfo(resultBitsInfo);
    }
}
