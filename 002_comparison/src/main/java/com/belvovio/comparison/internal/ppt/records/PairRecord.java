/*
 * Eight-byte record of two unsigned 32-bit values, kept as long so that values above
 * Integer.MAX_VALUE are read intact.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataWriter;

public class PairRecord extends Record2
{
    private long first;
    private long second;
    
    public PairRecord() {
        this.getHeader().setRecordType(BitOps.toInt32(61737, 9));
    }
    
    @Override
    protected void readBody(final DataReader reader) {
        // first is read before second, and writeBody must keep the same order.
        this.first = reader.readUInt32();
        this.second = reader.readUInt32();
    }
    
    @Override
    public void writeBody(final DataWriter writer) {
        writer.writeUInt32(BitOps.toUInt32(this.first, 10));
        writer.writeUInt32(BitOps.toUInt32(this.second, 10));
    }
    
    @Override
    public int getRecordSize() {
        // Two 4-byte values.
        return 8;
    }
    
    public long getFirst() {
        return this.first;
    }
    
    /**
     * No range check is made here; writeBody converts the value through BitOps.toUInt32 when it
     * emits it.
     */
    public void setFirst(final long first) {
        this.first = first;
    }
    
    public long getSecond() {
        return this.second;
    }
    
    public void setSecond(final long second) {
        this.second = second;
    }
}
