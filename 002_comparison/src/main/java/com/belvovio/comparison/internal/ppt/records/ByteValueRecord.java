/*
 * Record whose body is one signed byte: readBody stores it, writeBody writes it back, and
 * getRecordSize reports the fixed 1-byte body.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.bits.BitOps;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataReader;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataWriter;

public class ByteValueRecord extends Record2 {
    private byte value;

    ByteValueRecord()
    {
        // The record type is fixed at construction, so a writer emits the right header without a
        // caller setting it.
        getHeader().setType(BitOps.toInt(Integer.valueOf(1060), 9));
    }

    @Override
    protected void readBody(BinaryDataReader reader) {
        value = reader.readByte();
    }

    @Override
    public void writeBody(BinaryDataWriter writer) {
        writer.writeByte(value);
    }

    @Override
    public int getRecordSize() {
        return 1;
    }
}
