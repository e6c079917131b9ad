/*
 * Eight-byte record of type 1019 with instance 7, holding an unsigned 32-bit value followed by a
 * signed 32-bit value. setScaleMode fills both fields from one of two presets.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.ppt.runtime.system.io.RecordReader;
import com.belvovio.comparison.internal.ppt.runtime.system.io.RecordWriter;

public class TimeScaleAtom extends Record2
{

    private long timeValue;
    private int durationValue;

    TimeScaleAtom()
    {
        getHeader().setRecordType(1019);
        getHeader().setInstance((short) 0x7);
    }

    void setScaleMode(int mode)
    {
        // Mode 0 sets 0 and 2160, and mode 1 sets 1 and 2880. Any other mode leaves both fields
        // unchanged, so a new record keeps 0 and 0.
        switch (mode)
        {
            case 0:
                timeValue = 0;
                durationValue = 2160;
                break;
            case 1:
                timeValue = 1;
                durationValue = 2880;
                break;
        }
    }

    @Override
    protected void readBody(RecordReader reader)
    {
        // The unsigned value is held in a long so that values above Integer.MAX_VALUE stay
        // positive.
        timeValue = reader.readUInt32();
        durationValue = reader.readInt32();
    }

    @Override
    public void writeBody(RecordWriter writer)
    {
        writer.writeUInt32(timeValue);
        writer.writeInt32(durationValue);
    }

    @Override
    public int getRecordSize()
    {
        return 8;
    }
}
