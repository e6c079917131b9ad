package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordReader;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordWriter;

/// <summary>
/// Represents binary atom which contains integer number as its body without followed atoms.  
/// </summary>
public class IntAtom extends ParentedRecord {
    // Value of the record.
    private int value;

    /// <summary>
    /// Initializes a new instance of the <see cref="IntAtom"/> class.
    /// </summary>
    /// <param name="parentRecord">Parent record.</param>
    public IntAtom(RecordState parentRecord) {
        // The parent goes to the base constructor before the header type is set.
        super(parentRecord);
        // The record type 3998 is set on construction, so the header type is present before any
        // read or write.
        getHeader().setType(3998);
    }

    /// <summary>
    /// Reads data from the specified reader.
    /// </summary>
    /// <param name="reader">Record reader.</param>
    @Override
    protected void readBody(RecordReader reader) {
        // The value is signed, unlike UInt32Atom, so values with bit 31 set read as negative.
        value = reader.readInt();
    }

    /// <summary>
    /// Writes body of the record to the specified writer.
    /// </summary>
    /// <param name="writer">Binary writer.</param>
    @Override
    public void writeBody(RecordWriter writer) {
        writer.writeInt(value);
    }

    /// <summary>
    /// Gets the size of the record, in bytes.
    /// </summary>
    /// <returns>Size of the record, in bytes.</returns>
    @Override
    public int getRecordSize() {
        // The body is always 4 bytes, matching the single int written by writeBody, whatever the
        // header length says.
        return 4;
    }

    /// <summary>
    /// Gets the value.
    /// </summary>
    /// <returns>Value of the record.</returns>
    public int getValue() {
        return value;
    }

    /// <summary>
    /// Sets the value.
    /// </summary>
    /// <param name="value">Value of the record.</param>
    public void setValue(int value) {
        this.value = value;
    }
}
