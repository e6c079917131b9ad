/*
 * Four-byte record of type 11008 holding one unsigned 32-bit value. The value is kept in a long so
 * it stays non-negative above Integer.MAX_VALUE, and it starts at 0 until read.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.ppt.runtime.system.io.RecordReader;
import com.belvovio.comparison.internal.ppt.runtime.system.io.RecordWriter;

public class UnsignedLongAtom extends Record2
{

    private long value;

    public UnsignedLongAtom()
    {
        getHeader().setRecordType(11008);
    }

    @Override
    protected void readBody(RecordReader reader)
    {
        value = reader.readUInt32();
    }

    @Override
    public void writeBody(RecordWriter writer)
    {
        writer.writeUInt32(this.value);
    }

    @Override
    public int getRecordSize()
    {
        return 4;
    }
}
