/*
 * Holds a record body as raw bytes. Reading takes as many bytes as the header length, writing
 * emits the array unchanged, and the reported size is the array length.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.ppt.runtime.system.io.RecordReader;
import com.belvovio.comparison.internal.ppt.runtime.system.io.RecordWriter;
import com.belvovio.comparison.internal.ppt.runtime.helpers.BitOps;

/**
 * Binary data record.
 */
public class BinaryDataRecord extends Record2
{
    /**
     * Binary data array
     */
    private byte[] data;

    /**
     * Initializes a new instance of the {@link BinaryDataRecord} class.
     */
    public BinaryDataRecord()
    {
        getHeader().setRecordType(BitOps.toInt(4024, 9));
        // Starts empty so that getRecordSize and writeBody work before any read or set.
        data = new byte[]{};
    }

    public byte[] getData()
    {
        return data;
    }

    /**
     * Stores the reference as given, so later changes to the caller's array show up here; a null
     * value makes getRecordSize throw.
     */
    public void setData(byte[] value)
    {
        data = value;
    }

    @Override
    protected void readBody(RecordReader reader)
    {
        // Reads exactly the header length, so after a read getRecordSize equals that length.
        data = reader.readBytes(getHeader().getLength());
    }

    @Override
    public void writeBody(RecordWriter writer)
    {
        writer.writeBytes(data);
    }

    @Override
    public int getRecordSize()
    {
        return data.length;
    }
}
