/*
 * Four-byte record holding one unsigned 32-bit value, which a new instance starts at 1.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataWriter;

public class SingleLongRecord extends AbstractRecord
{
    private long value;
    
    public SingleLongRecord() {
        this.getHeader().setRecordType(BitOps.toInt32(11009, 9));
        // Writing a new instance that has not been read or set emits this default of 1.
        this.setValue(1);
    }
    
    @Override
    protected void readBody(final DataReader reader) {
        this.value = reader.readUInt32();
    }
    
    @Override
    public void writeBody(final DataWriter writer) {
        writer.writeUInt32(BitOps.toUInt32(this.value, 10));
    }
    
    @Override
    public int getRecordSize() {
        // One 4-byte value.
        return 4;
    }
    
    public void setValue(final int n) {
        // Takes an int and widens it, so a negative n is stored as a negative long.
        this.value = n;
    }
}
