/*
 * Holds a fixed 16-byte record body of three unsigned 32-bit values and one signed 32-bit value,
 * read and written in the same field order. The constructor stamps the header with this record's
 * type, so a new instance can be written without being read first. readBody, writeBody and
 * getRecordSize must stay in step with one another.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataWriter;

public class BoundsRecord extends Record2
{
    /**
     * Unsigned 32-bit values are kept in long so that values above Integer.MAX_VALUE survive a
     * read and write.
     */
    private long firstValue;
    private long secondValue;
    private long thirdValue;
    private int fourthValue;
    
    public BoundsRecord() {
        this.getHeader().setRecordType(BitOps.toInt32(61736, 9));
    }
    
    @Override
    protected void readBody(final DataReader reader) {
        // The read order here must match the write order in writeBody.
        this.firstValue = reader.readUInt32();
        this.secondValue = reader.readUInt32();
        this.thirdValue = reader.readUInt32();
        this.fourthValue = reader.readInt32();
    }
    
    @Override
    public void writeBody(final DataWriter writer) {
        writer.writeUInt32(BitOps.toUInt32(this.firstValue, 10));
        writer.writeUInt32(BitOps.toUInt32(this.secondValue, 10));
        writer.writeUInt32(BitOps.toUInt32(this.thirdValue, 10));
        writer.writeInt32(this.fourthValue);
    }
    
    @Override
    public int getRecordSize() {
        // Four 4-byte fields: 4 * 4 = 16; change this if a field is added to readBody or
        // writeBody.
        return 16;
    }
    
    public int getFirstInt() {
        // Returns the first value as an int through BitOps.uintToInt32, while setFirstInt stores
        // the int widened to long, so setFirstInt(-1) stores -1L.
        return BitOps.uintToInt32(this.firstValue, 10);
    }
    
    public void setFirstInt(final int n) {
        this.firstValue = n;
    }
    
    public long getSecondValue() {
        return this.secondValue;
    }
    
    public void setSecondValue(final long secondValue) {
        this.secondValue = secondValue;
    }
    
    public long getThirdValue() {
        return this.thirdValue;
    }
    
    public void setThirdValue(final long thirdValue) {
        this.thirdValue = thirdValue;
    }
    
    public int getFourthValue() {
        return this.fourthValue;
    }
    
    public void setFourthValue(final int fourthValue) {
        this.fourthValue = fourthValue;
    }
}
