/*
 * Boolean value record of type 0 whose data holds one byte; getValue decodes that byte on first
 * call and caches the result.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.impl.office.ppt.system.lang.BitOps;

public class BoolValue extends ByteDataRecord {
    private Boolean value;

    public BoolValue() {
        setType(0);
    }

    public BoolValue(boolean flag) {
        setType(0);
        // The flag is stored as 1 or 0 in the single data byte, which decodeValue tests against
        // zero.
        setData(new byte[1]);
        getData()[0] = (byte) (flag ? 1 : 0);
    }

    public boolean getValue() {
        if (value == null) {
            decodeValue();
        }
        return value;
    }

    @Override
    protected void decodeValue() {
        value = BitOps.toInt32(getData()[0], 6) != 0;
    }
}
