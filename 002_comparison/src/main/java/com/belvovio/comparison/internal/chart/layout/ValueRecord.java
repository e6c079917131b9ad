/*
 * Builds a record with id 6 whose body is a 20-byte fixed part followed by formula token bytes.
 * setValue then fills the fixed part with a cell position, flags and a cached result.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.cells.engine.calc.util.binary.ByteConverter;

class ValueRecord extends BiffRecord {
    ValueRecord(byte[] tokensData) {
        // The fixed part is 20 bytes, so the token bytes start at offset 20.
        int length = 20 + tokensData.length;
        setRecordId(6);
        setLength((short) length);
        data = new byte[getSize()];
        data[19] = -1;
        System.arraycopy(tokensData, 0, data, 20, tokensData.length);
    }

    void setValue(int row, byte flags, int column, int type, Object value, boolean isArrayRef, byte extraFlags) {
        System.arraycopy(ByteConverter.toBytes(row), 0, data, 0, 2);
        data[2] = flags;
        System.arraycopy(ByteConverter.toBytes(column), 0, data, 4, 2);
        // Byte 14 is only OR-ed, so bits set by an earlier call stay set.
        data[14] |= extraFlags;
        if (isArrayRef) {
            data[14] |= 8;
        }
        // Types 1 and 6 write an 8-byte double at offset 6. Types 2, 3 and 4 write a tag byte at
        // offset 6, with any payload at offset 8 and -1 in bytes 12 and 13. An error equal to the
        // recursive code and any unknown type both get tag 3 with no payload.
        switch (type) {
        case 1:
            System.arraycopy(ByteConverter.toBytes(((Double) value).doubleValue()), 0, data, 6, 8);
            break;
        case 2:
            data[6] = 1;
            data[8] = (byte) (((Boolean) value).booleanValue() ? 1 : 0);
            data[12] = -1;
            data[13] = -1;
            break;
        case 3:
            data[12] = -1;
            data[13] = -1;
            byte errorCode = ((Byte) value).byteValue();
            if (ErrorLookup.codeOf(ErrorCode.Recursive) == errorCode) {
                data[6] = 3;
            } else {
                data[6] = 2;
                data[8] = errorCode;
            }
            break;
        case 4:
            data[6] = 0;
            data[12] = -1;
            data[13] = -1;
            break;
        case 6:
            // The integer is converted to a double by NumericCodec and then stored the same way as
            // type 1.
            System.arraycopy(ByteConverter.toBytes(NumericCodec.toDouble(((Integer) value).intValue())), 0, data, 6, 8);
            break;
        default:
            data[6] = 3;
            data[12] = -1;
            data[13] = -1;
            break;
        }
    }

}
