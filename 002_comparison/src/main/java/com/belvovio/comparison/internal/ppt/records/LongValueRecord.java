/*
 * Record carrying one 32-bit value in a long, with a getter and setter for callers. The body is 4
 * bytes on read, on write and in getRecordSize.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.bits.BitOps;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataReader;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataWriter;

public class LongValueRecord extends Record2 {
    private long value;

    public LongValueRecord() {
        getHeader().setType(BitOps.toInt(Integer.valueOf(1052), 9));
    }

    /** 
     Gets the value.
    */
    public long getValue() {
        return value;
    }


    /** 
     Sets the value.
    */
    public void setValue(long value) {
        this.value = value;
    }

    @Override
    protected void readBody(BinaryDataReader reader) {
        value = reader.readUInt32();
    }

    @Override
    public void writeBody(BinaryDataWriter writer) {
        // setValue does no range check, so the caller must keep the value within what the 4-byte
        // field holds.
        writer.writeUInt32(BitOps.toLong(value, 10));
    }


    @Override
    public int getRecordSize() {
        return 4;
    }

}
