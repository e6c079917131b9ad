/*
 * Integer value record of type 1 holding four data bytes; getValue decodes them once with
 * LittleEndianCodec.readInt32 and caches the result.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.impl.office.ppt.system.lang.BitOps;
import com.belvovio.comparison.internal.bidi2.LittleEndianCodec;

public class IntValue extends ByteDataRecord {
    private Integer value;

    public IntValue() {
        setType(1);
    }

    public IntValue(int number) {
        setType(1);
        setData(new byte[4]);
        // Bytes are stored low first: the chains shift by 8, 16 or 24 and mask with 0xff, so 258
        // gives the bytes 2, 1, 0, 0.
        getData()[0] = (byte) number;
        getData()[1] = BitOps.toByte(BitOps.toUInt32(BitOps.toUInt32(BitOps.toUInt32(BitOps.toUInt32(number, 9), 10) >> 8, 10) & 0xffL, 10), 10);
        getData()[2] = BitOps.toByte(BitOps.toUInt32(BitOps.toUInt32(BitOps.toUInt32(BitOps.toUInt32(number, 9), 10) >> 16, 10) & 0xffL, 10), 10);
        getData()[3] = BitOps.toByte(BitOps.toUInt32(BitOps.toUInt32(BitOps.toUInt32(BitOps.toUInt32(number, 9), 10) >> 24, 10) & 0xffL, 10), 10);
    }

    public int getValue() {
        if (value == null) {
            decodeValue();
        }
        return value;
    }

    @Override
    protected void decodeValue() {
        value = LittleEndianCodec.readInt32(getData());
    }
}
