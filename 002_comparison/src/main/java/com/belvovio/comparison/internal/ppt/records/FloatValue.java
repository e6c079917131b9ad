/*
 * Float value record of type 2; getValue decodes the data with BitConverter.toFloat on first call
 * and caches the result.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.impl.office.ppt.system.convert.BitConverter;

public class FloatValue extends ByteDataRecord {
    private Float value;

    public FloatValue() {
        setType(2);
    }

    public FloatValue(float number) {
        setType(2);
        // Passes the float's bytes through a 32-bit unsigned value, the same conversion
        // PointRecord uses for its coordinates.
        setData(BitConverter.fromUInt32(BitConverter.toUInt32(BitConverter.fromFloat(number), 0)));
    }

    public float getValue() {
        if (value == null) {
            decodeValue();
        }
        return value;
    }

    @Override
    protected void decodeValue() {
        value = BitConverter.toFloat(getData(), 0);
    }
}
