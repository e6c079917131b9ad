/*
 * Eight-byte record of a signed flag word and an unsigned 32-bit value, read and written in that
 * order. The flag accessors set, clear or test single bits of the flag word without touching the
 * others; bits 0x4 and 0x8 can be set but have no getter.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataWriter;

public class OptionsRecord extends Record2
{
    /**
     * Bits 0x1 to 0x8 are managed here, and higher bits pass through read and write unchanged.
     */
    private int flags;
    private long value;
    
    public OptionsRecord() {
        this.getHeader().setRecordType(BitOps.toInt32(61750, 9));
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
    
    public boolean isFirstFlag() {
        // True only when bit 0x1 is set, so flags 0x5 gives true and 0x4 gives false.
        return (this.flags & 0x1) == 0x1;
    }
    
    public void setFirstFlag(final boolean b) {
        if (b) {
            this.flags |= 0x1;
        }
        else {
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
            // Mask 0xFFFFFFFD clears bit 0x2, so flags 0xF becomes 0xD.
            this.flags &= 0xFFFFFFFD;
        }
    }
    
    public void setThirdFlag(final boolean b) {
        if (b) {
            this.flags |= 0x4;
        }
        else {
            this.flags &= 0xFFFFFFFB;
        }
    }
    
    public void setFourthFlag(final boolean b) {
        if (b) {
            this.flags |= 0x8;
        }
        else {
            this.flags &= 0xFFFFFFF7;
        }
    }
    
    public long getValue() {
        return this.value;
    }
    
    /**
     * Accepts any long, but writeBody passes it through BitOps.toUInt32 to emit it as an unsigned
     * 32-bit value.
     */
    public void setValue(final long value) {
        this.value = value;
    }
}
