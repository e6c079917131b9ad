/*
 * Fixed 20-byte record of three unsigned 32-bit values followed by two signed 32-bit ints, read
 * and written in the same order. The fields are protected so that subclasses can expose them or
 * preset them.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataWriter;

public class MultiLongRecord extends AbstractRecord
{
    protected long count;
    protected long extraLong;
    protected long longValue;
    protected int intValue;
    protected int flags;
    
    MultiLongRecord() {
        // Stamps the header type; subclass constructors run after this, so they inherit the type.
        this.getHeader().setRecordType(BitOps.toInt32(11003, 9));
    }
    
    @Override
    protected void readBody(final DataReader reader) {
        this.count = reader.readUInt32();
        this.extraLong = reader.readUInt32();
        this.longValue = reader.readUInt32();
        this.intValue = reader.readInt32();
        this.flags = reader.readInt32();
    }
    
    @Override
    public void writeBody(final DataWriter writer) {
        writer.writeUInt32(BitOps.toUInt32(this.count, 10));
        writer.writeUInt32(BitOps.toUInt32(this.extraLong, 10));
        writer.writeUInt32(BitOps.toUInt32(this.longValue, 10));
        writer.writeInt32(this.intValue);
        writer.writeInt32(this.flags);
    }
    
    @Override
    public int getRecordSize() {
        // Three 4-byte unsigned values plus two 4-byte ints: 12 + 8 = 20.
        return 20;
    }
    
    public int getCount() {
        // Converts the stored unsigned value back to int with BitOps.uintToInt32, while setCount
        // stores the int widened to long.
        return BitOps.uintToInt32(this.count, 10);
    }
    
    public void setCount(final int n) {
        this.count = n;
    }
    
    /**
     * Called by the WritableRecord and WideRecord constructors to preset extraLong to 1 and 2.
     */
    protected void setExtraLong(final int n) {
        this.extraLong = n;
    }
}
