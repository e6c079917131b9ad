package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.lib.office.ppt.ported.helpers.BitOps;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordReader;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordWriter;

/// <summary>
/// Represents a 32-bit unsigned integer data field.
/// </summary>
public class UInt32Atom extends Record2
{
		/// <summary>
		/// Value of the record.
		/// </summary>
    private long value;

    /// <summary>
    /// Initializes a new instance of the <see cref="UInt32Atom"/> class.
    /// </summary>
    UInt32Atom()
    {
        // The record type 1053 is set on construction, so the header type is present before any
        // read or write.
        getHeader().setType(BitOps.castInt(1053, 9));
    }

    /// <summary>
    /// Reads data from the specified reader.
    /// </summary>
    /// <param name="reader">Record reader.</param>
    @Override
    protected void readBody(RecordReader reader)
    {
        // The value is kept in a long so the full unsigned range 0..0xFFFFFFFF stays positive.
        value = reader.readUInt32();
    }

    /// <summary>
    /// Writes object to the specified writer.
    /// </summary>
    /// <param name="writer">Binary writer.</param>
    @Override
    public void writeBody(RecordWriter writer)
    {
        writer.writeUInt32(BitOps.castLong(value, 10));
    }

    /// <summary>
    /// Gets the size of the record, in bytes.
    /// </summary>
    /// <returns>Size of the record, in bytes.</returns>
    @Override
    public int getRecordSize()
    {
        // The body size is always 4 bytes, matching the single 32-bit value written, whatever the
        // header length says.
        return 4;
    }

    /// <summary>
    /// Gets the value.
    /// </summary>
    /// <returns>Value of the record.</returns>
    public long getValue()
    {
        // The value is never negative when it comes from readBody.
        return value;
    }
}
