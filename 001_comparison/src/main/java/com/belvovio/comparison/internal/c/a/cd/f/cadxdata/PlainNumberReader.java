/*
 * Reads packed numbers whose header byte is either a byte count from 0 to 7, followed by that many
 * value bytes lowest first, or, above 7, the value itself; the result is also stored in bitInfo
 * with code 0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.conversion.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

/**
 * Read raw packed number
 */
public class PlainNumberReader extends PackedNumberReader {
    public PlainNumberReader(LongBitArray data, long position) {
        super(data, position);
    }

    public PlainNumberReader(CadBitStream writer) {
        super(writer);
    }

    @Override
    public long readPackedNumber() {
        byte b = CadBitPacker.readByte(data, this.getPosition());
        position += 8;
        long value = 0;
        // Header values 0 to 7 are byte counts; a header of 0 reads no bytes and yields 0.
        if ((b & 0xff) <= 7) {
            byte[] data = CadBitPacker.readBytes(this.data, position, b & 0xff);
            position += 8 * data.length;

            // Three bytes 0x01 0x02 0x03 combine to 0x030201; the four-byte case casts to int, so
            // a value with its top bit set becomes a negative long.
            if (data.length == 1) value = data[0] & 0xff;
            else if (data.length == 2) value = CadBitPacker.readWord(data, 0) & 0xffff;
            else if (data.length == 3) value = (data[0] & 0xff) | ((data[1] & 0xff) << 8) | ((data[2] & 0xff) << 16);
            else if (data.length == 4) value = (int) CadBitPacker.readInt(data, 0);

            // Five to seven bytes are summed as data[i] times 256 to the power i, lowest byte
            // first.
            if (data.length >= 5) {
                ArrayUtils.reverse(ArrayUtils.toBits(data));
                for (int i = 0; i < data.length; i++) {
                    value += (data[i] & 0xff) * TypeUtils.convert(Double.valueOf(MathUtils.pow(256.0d, i)), 14);
                }
            }
        } else {
            // A header above 7 is the value itself, so 0x2A gives 42, and clearing b records a
            // count of 0.
            value = (b & 0xff);
            b = 0;
        }

        // The code is always 0 here, unlike the base reader, which takes it from the high four
        // bits of the header.
        bitInfo.setCode(0);
        bitInfo.setCount(b & 0xff);
        bitInfo.setValue(value);
        return value;
    }
}
