package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordReader;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordWriter;

/// <summary>
/// Represents a pair atom.
/// </summary>
class PairAtom extends Record2
{
    /// <summary>
    /// First value. 
    /// </summary>
    private long firstValue;

		/// <summary>
		/// Second value. 
		/// </summary>
    private long secondValue;

    /// <summary>
    /// Initializes a new instance of the <see cref="PairAtom"/> class.
    /// </summary>
    PairAtom()
    {
        // The record type 4015 is set on construction, so the header type is present before any
        // read or write.
        getHeader().setType(4015);
    }

    /// <summary>
    /// Writes body of the record to the specified writer.
    /// </summary>
    /// <param name="writer">Binary writer.</param>
    @Override
    public void writeBody(RecordWriter writer)
    {
        // The body is two unsigned 32-bit values, first then second, in the same order readBody
        // reads them.
        writer.writeUInt32(firstValue);
        writer.writeUInt32(secondValue);
    }

    /// <summary>
    /// Gets the size of the record, in bytes.
    /// </summary>
    /// <returns>Size of the record, in bytes.</returns>
    @Override
    public int getRecordSize()
    {
        // The body is 8 bytes, two 4-byte values.
        return 8;
    }

    /// <summary>
    /// Reads data from the specified reader.
    /// </summary>
    /// <param name="reader">Record reader.</param>
    @Override
    protected void readBody(RecordReader reader)
    {
        // Values are kept in longs so they stay unsigned. RecordSearch compares firstValue against
        // its offset argument.
        firstValue = reader.readUInt32();
        secondValue = reader.readUInt32();
    }

    /// <summary>
    /// Gets the first value. 
    /// </summary>
    /// <returns>First value. </returns>
    public long getFirstValue()
    {
        return firstValue;
    }
}
