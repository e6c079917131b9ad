/*
 * Fixed 8-byte record body of type 3011: a 32-bit value, two unsigned bytes and a 16-bit value,
 * read and written in that order. The trailing 16-bit value has no accessors and is only carried
 * through a read and a write.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.base.common.io.RecordReader;
import com.belvovio.comparison.internal.core.formats.ppt.base.common.io.RecordWriter;

public class SlideIdAtom extends Record2
{
    private int instanceValue;
    private int firstByte;
    private int secondByte;
    private short trailingShort;

    public SlideIdAtom()
    {
        super();
        
        getHeader().setType(3011);
        getHeader().setVersion((byte)0);
        getHeader().setInstance((short)0);
        
        this.trailingShort = 0;
    }


    @Override
    protected void readBody(RecordReader reader)
    {
        this.instanceValue = reader.readInt32();
        // Masking with 0xff keeps the bytes in the range 0 to 255 rather than letting them turn
        // negative.
        this.firstByte     = reader.readByte() & 0xff;
        this.secondByte    = reader.readByte() & 0xff;
        this.trailingShort = reader.readInt16();
    }

    @Override
    public void writeBody(RecordWriter writer)
    {
        writer.writeInt32(this.instanceValue);
        // The cast keeps only the low 8 bits: setFirstByte(300) writes 44, which reads back as 44.
        writer.writeByte((byte)this.firstByte);    
        writer.writeByte((byte)this.secondByte);
        writer.writeInt16(this.trailingShort);    
    }

    @Override
    public int getRecordSize()
    {
        // 4 + 1 + 1 + 2 = 8 bytes, matching writeBody.
        return 4+1+1+2;
    }
    
    public int getInstanceValue()
    {
        return instanceValue;
    }
    
    public void setInstanceValue(int instanceValue)
    {
        this.instanceValue = instanceValue;
    }
    
    public int getFirstByte()
    {
        return firstByte;
    }
    
    public void setFirstByte(int firstByte)
    {
        this.firstByte = firstByte;
    }

    public int getSecondByte()
    {
        return secondByte;
    }
    
    public void setSecondByte(int secondByte)
    {
        this.secondByte = secondByte;
    }
}
