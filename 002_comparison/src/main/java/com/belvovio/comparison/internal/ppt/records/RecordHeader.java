package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.lib.office.ppt.ported.helpers.BitOps;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.StringUtil;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.TypeNames;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordReader;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordWriter;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

/// <summary>
/// Represents atom header, which is a header that describes an atom record.
/// </summary>
public class RecordHeader {
    // Version of a record
    private byte version;
    // Instance data of the record
    private short instance;
    // Type of a record
    private int type;
    // Length of record, in bytes
    private int length;
    // Position in the stream where record begins
    private long position;

    /// <summary>
    /// Initializes a new instance of the <see cref="RecordHeader"/> class.
    /// </summary>
    RecordHeader() {
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="RecordHeader"/> class.
    /// </summary>
    /// <param name="reader">Record reader to read data from.</param>
    public RecordHeader(RecordReader reader) {
        // Reads the header at the reader's current position, so the reader must already be at the
        // first byte of a record.
        read(reader);
    }

    /// <summary>
    /// Returns a <see cref="System.String"/> that represents this instance.
    /// </summary>
    /// <returns>
    /// A <see cref="System.String"/> that represents this instance.
    /// </returns>
    @Override
    public String toString() {
        return StringUtil.format("RecordHeader, Type:0x{0:X} [{1}], Version:{2}, Instance:{3}, Length:0x{4:X}", BitOps.unsigned(type), TypeNames.getName(RecordTypes.class, type), version, instance, length);
    }

    /// <summary>
    /// Reads object from the specified reader.
    /// </summary>
    /// <param name="reader">Record reader.</param>
    void read(RecordReader reader) {
        // Captures the stream position before anything is read, so it points at the first byte of
        // the header rather than the body.
        position = reader.getStream().getPosition();
        int data = reader.readInt();
        // The first 32-bit word is packed as version in bits 0-3, instance in bits 4-15 and type
        // in bits 16-31. For example, 0x03E8000F gives version 0xF, instance 0 and type 0x3E8.
        version = (byte)(data & 0xF);
        // Instance has 12 bits, so its range is 0..0xFFF and it always fits a short without a
        // sign.
        instance = (short)((data & 0xFFF0) >> 0x4);
        // The long mask stops the sign of data from spreading, so type stays within 0..0xFFFF even
        // when bit 31 is set.
        type = (int)((data & 0xFFFF0000L) >> 0x10);
        length = (int)(reader.readUInt32() & 0xFFFFFFFFL);
    }

    /// <summary>
    /// Writes object to record writer.
    /// </summary>
    /// <param name="writer">Record writer to write data to.</param>
    void write(RecordWriter writer) {
        // This packs the fields exactly as read unpacks them. The setters do no range check, so
        // version must stay within 0..0xF and instance within 0..0xFFF for a value to survive a
        // write and read.
        int data = 0;
        data |= (version & 0xFF);
        data |= instance << 4;
        data |= ((type & 0xFFFF) << 0x10);
        writer.writeInt(data);
        writer.writeInt(length);
    }

    /// <summary>
    /// Determines whether the record is a container, i.e. its version is 0xF.
    /// </summary>
    /// <returns>True if the record is a container.</returns>
    public boolean isContainer() {
        // A container has all four version bits set.
        return version == 0xF;
    }

    /// <summary>
    /// Sets the version of the record.
    /// </summary>
    /// <param name="value">The version of record.</param>
    public void setVersion(byte value) {
        version = value;
    }

    /// <summary>
    /// Gets the instance data of the record.
    /// </summary>
    /// <returns>Instance data of the record.</returns>
    public short getInstance() {
        return instance;
    }

    /// <summary>
    /// Sets the instance data of the record.
    /// </summary>
    /// <param name="value">Instance data of the record.</param>
    public void setInstance(short value) {
        instance = value;
    }

    /// <summary>
    /// Gets the value computed from the record type.
    /// </summary>
    /// <returns>Value computed from the record type.</returns>
    public int getSize() {
        return ChecksumFormat.compute(type);
    }

    /// <summary>
    /// Sets the type of the record.
    /// </summary>
    /// <param name="value">Type of the record.</param>
    public void setType(int value) {
        type = value;
    }

    /// <summary>
    /// Gets the length of the record body in bytes.
    /// </summary>
    /// <returns>Length of the record body in bytes.</returns>
    public int getLength() {
        return length;
    }

    /// <summary>
    /// Sets the length of the record body in bytes.
    /// </summary>
    /// <param name="value">Length of the record body in bytes.</param>
    public void setLength(int value) {
        length = value;
    }
}
