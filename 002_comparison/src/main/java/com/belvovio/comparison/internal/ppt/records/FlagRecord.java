/*
 * Eight-byte record holding a signed 32-bit flag word and an unsigned 32-bit value, with setters
 * that set or clear single bits of the flag word.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataWriter;

public class FlagRecord extends Record2
{
    /**
     * Only bits 0x1 and 0x2 have setters; the other bits keep their values as read and are written
     * back unchanged.
     */
    private int flags;
    private long value;
    
    public FlagRecord() {
        this.getHeader().setRecordType(BitOps.toInt32(61755, 9));
    }
    
    @Override
    protected void readBody(final DataReader reader) {
        this.flags = reader.readInt32();
        this.value = reader.readUInt32();
    }
    
    @Override
    public void writeBody(final DataWriter writer) {
        writer.writeInt32(this.flags);
        writer.writeUInt32(BitOps.toUInt32(this.value, 10));
    }
    
    @Override
    public int getRecordSize() {
        // 4 bytes of flags plus 4 bytes of value.
        return 8;
    }
    
    public void setFirstFlag(final boolean b) {
        if (b) {
            this.flags |= 0x1;
        }
        else {
            // Clearing ANDs with the complement of the bit, so flags 0x3 becomes 0x2 and the other
            // bits stay as they were.
            this.flags &= 0xFFFFFFFE;
        }
    }
    
    public boolean isSecondFlag() {
        return (this.flags & 0x2) == 0x2;
    }
    
    public void setSecondFlag(final boolean b) {
        if (b) {
            this.flags |= 0x2;
        }
        else {
            this.flags &= 0xFFFFFFFD;
        }
    }
    
    public void setValue(final long value) {
        this.value = value;
    }
}
