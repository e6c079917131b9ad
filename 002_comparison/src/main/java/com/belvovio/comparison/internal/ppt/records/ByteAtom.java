package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.lib.office.ppt.ported.helpers.BitOps;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordReader;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordWriter;

/// <summary>
/// Represents an 8-bit data field.
/// </summary>
public class ByteAtom extends Record2
{
    /// <summary>
    /// Value of the record.
    /// </summary>
    private byte value;

    /// <summary>
    /// Initializes a new instance of the <see cref="ByteAtom"/> class.
    /// </summary>
    ByteAtom()
    {
        // Record type 1061 is the type that ByteContainer looks up to find this atom.
        getHeader().setType(BitOps.castInt(1061, 9));
    }

    /// <summary>
    /// Reads data from the specified reader.
    /// </summary>
    /// <param name="reader">Record reader.</param>
    @Override
    protected void readBody(RecordReader reader)
    {
        // The body is a single byte, and any further bytes the header may count are not read here.
        value = reader.readByte();
    }

    /// <summary>
    /// Writes object to the specified writer.
    /// </summary>
    /// <param name="writer">Binary writer.</param>
    @Override
    public void writeBody(RecordWriter writer)
    {
        writer.writeByte(value);
    }

    /// <summary>
    /// Gets the size of the record, in bytes.
    /// </summary>
    /// <returns>Size of the record, in bytes.</returns>
    @Override
    public int getRecordSize()
    {
        // The body is one byte, matching the single byte written by writeBody.
        return 1;
    }
}
