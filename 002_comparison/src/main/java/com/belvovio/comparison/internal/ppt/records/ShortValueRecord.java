/*
 * Record with a one-byte body stored in an int: the byte is widened through BitOps.byteToInt on
 * read, cast back to a byte on write, and counted as 1 byte by getRecordSize.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.bits.BitOps;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataReader;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataWriter;

public class ShortValueRecord extends Record2 {
    private int value;

    public ShortValueRecord() {
        getHeader().setType(BitOps.toInt(Integer.valueOf(1056), 9));
    }

    @Override
    protected void readBody(BinaryDataReader reader) {
        value = BitOps.byteToInt(reader.readByte(), 6);
    }

    @Override
    public void writeBody(BinaryDataWriter writer) {
        // Only the low eight bits of value reach the stream.
        writer.writeByte((byte) value);
    }

    @Override
    public int getRecordSize() {
        return 1;
    }
}
