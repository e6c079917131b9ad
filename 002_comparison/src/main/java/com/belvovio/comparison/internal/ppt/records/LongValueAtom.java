package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.lib.office.ppt.ported.helpers.BitOps;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordReader;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordWriter;

/// <summary>
/// Represents a 32-bit unsigned integer data field.
/// </summary>
public class LongValueAtom extends Record2 {
    // Value of the record.
    private long value;

    /// <summary>
    /// Initializes a new instance of the <see cref="LongValueAtom"/> class.
    /// </summary>
    LongValueAtom() {
        // The record type 11021 is set on construction, so the header type is present before any
        // read or write.
        getHeader().setType(BitOps.castInt(11021, 9));
    }

    /// <summary>
    /// Reads data from the specified reader.
    /// </summary>
    /// <param name="reader">Record reader.</param>
    @Override
    protected void readBody(RecordReader reader) {
        // The value is kept in a long so values above 0x7FFFFFFF stay positive.
        value = reader.readUInt32();
    }

    /// <summary>
    /// Writes body of the record to the specified writer.
    /// </summary>
    /// <param name="writer">Binary writer.</param>
    @Override
    public void writeBody(RecordWriter writer) {
        writer.writeUInt32(BitOps.castLong(value, 10));
    }

    /// <summary>
    /// Gets the size of the record, in bytes.
    /// </summary>
    /// <returns>Size of the record, in bytes.</returns>
    @Override
    public int getRecordSize() {
        // The body size is always 4 bytes, matching the single 32-bit value that writeBody emits,
        // whatever the header length says.
        return 4;
    }
}
