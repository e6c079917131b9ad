package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.lib.office.ppt.ported.helpers.BitOps;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordReader;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordWriter;

/// <summary>
/// Represents an atom holding an unsigned 32-bit value and a 16-bit value, followed by a reserved 16-bit field.
/// </summary>
public class CompoundAtom extends Record2
{
		/// <summary>
		/// Value indicating unsigned 32-bit integer.  
		/// </summary>
    private long value;
    
		/// <summary>
		/// Flags of the record.
		/// </summary>
    private int flags;

    /// <summary>
    /// Initializes a new instance of the <see cref="CompoundAtom"/> class.
    /// </summary>
    public CompoundAtom()
    {
        // The record type 1058 is set on construction, so the header type is present before any
        // read or write.
        getHeader().setType(BitOps.castInt(1058, 9));
    }

    /// <summary>
    /// Gets the value.
    /// </summary>
    /// <returns>The value.</returns>
    public long getValue()
    {
        return value;
    }

    /// <summary>
    /// Sets the value.
    /// </summary>
    /// <param name="value">The value.</param>
    public void setValue(long value)
    {
        this.value = value;
    }

    /// <summary>
    /// Gets the flags.
    /// </summary>
    /// <returns>Flags of the record.</returns>
    public int getFlags()
    {
        return flags;
    }

    /// <summary>
    /// Sets the flags.
    /// </summary>
    /// <param name="value">Flags of the record.</param>
    public void setFlags(int value)
    {
        flags = value;
    }

    /// <summary>
    /// Reads data from the specified reader.
    /// </summary>
    /// <param name="reader">Record reader.</param>
    @Override
    protected void readBody(RecordReader reader)
    {
        // The body is a 4-byte unsigned value, then flags, then a reserved field. The read order
        // must match writeBody.
        value = reader.readUInt32();
        // Flags are written back with writeShort, so only what fits that field survives a round
        // trip.
        flags = reader.readFlags();
        // reserved field, skipped
        reader.readFlags();
    }

    /// <summary>
    /// Writes body of the record to the specified writer.
    /// </summary>
    /// <param name="writer">Binary writer.</param>
    @Override
    public void writeBody(RecordWriter writer)
    {
        writer.writeUInt32(BitOps.castLong(value, 10));
        writer.writeShort(BitOps.castInt(flags, 8));
        // The reserved field is always written as zero, so a value read from the stream is not
        // preserved.
        writer.writeShort(BitOps.castInt(0, 9));
    }

    /// <summary>
    /// Gets the size of the record, in bytes.
    /// </summary>
    /// <returns>Size of the record, in bytes.</returns>
    @Override
    public int getRecordSize()
    {
        // The body is 8 bytes: 4 for the value, 2 for the flags and 2 for the reserved field, as
        // writeBody writes them.
        return 8;
    }
}
