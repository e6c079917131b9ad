/*
 * Eight-byte record of type 1037 holding two 32-bit integers, written width first and then height.
 * Both values default to 46448 until they are set or read.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.ppt.runtime.system.io.RecordReader;
import com.belvovio.comparison.internal.ppt.runtime.system.io.RecordWriter;

public class PairRecord1037 extends Record2
{

    private int widthValue = 46448;
    private int heightValue = 46448;

    public PairRecord1037()
    {
        getHeader().setRecordType(1037);
    }

    public void setWidthValue(int value)
    {
        this.widthValue = value;
    }

    public void setHeightValue(int value)
    {
        this.heightValue = value;
    }

    @Override
    protected void readBody(RecordReader reader)
    {
        // The order must match writeBody, so that a read followed by a write keeps the two values
        // in their original positions.
        widthValue = reader.readInt32();
        heightValue = reader.readInt32();
    }

    @Override
    public void writeBody(RecordWriter writer)
    {
        writer.writeInt32(this.widthValue);
        writer.writeInt32(this.heightValue);
    }

    @Override
    public int getRecordSize()
    {
        // Fixed at 8 because both values are always written as 32-bit integers, whatever their
        // size.
        return 8;
    }
}
