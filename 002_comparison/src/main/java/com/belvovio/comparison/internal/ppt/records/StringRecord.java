package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.lib.office.ppt.collections.generic.ItemList;
import com.belvovio.comparison.internal.lib.office.ppt.ported.helpers.BitOps;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.Clsid;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordReader;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordWriter;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.text.Encoding;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

/// <summary>
/// Represents an OLE moniker whose body is a terminated string. This class cannot be inherited. 
/// </summary>
public final class StringRecord extends Moniker {
    private long size;
    private String text;
    private Clsid identifier;
    private Long startOffset;
    private Long endOffset;

    /// <summary>
    /// Gets the moniker CLSID.
    /// </summary>
    /// <returns>CLSID.</returns>
    @Override
    public Clsid getClsid() {
        return MonikerFactory.UNKNOWN_CLSID;
    }

    /// <summary>
    /// Computes the size of the body of the moniker.
    /// </summary>
    /// <returns>Returns the size of the body of the moniker.</returns>
    public long computeBodySize() {
        // 24 bytes is the 16-byte CLSID plus two 4-byte offsets, the optional trailing part after
        // the text.
        final long BODY_SIZE = 24L;

        // determine length of the string moniker
        long bodySize = BitOps.castLong(Encoding.getEncoder().encode(getText()).length + 1, 9);

        // Append CLSID, start and end offsets if they are present
        if (ChecksumFormat.isPresent(identifier) && ChecksumFormat.isPresent(startOffset) && ChecksumFormat.isPresent(endOffset)) {
            bodySize = BitOps.castLong(BitOps.castLong(bodySize, 10) + BODY_SIZE, 10);
        }

        return bodySize;
    }

    /// <summary>
    /// Gets the text of the moniker.
    /// </summary>
    /// <returns>Name of the moniker.</returns>
    public String getText() {
        return text;
    }

    /// <summary>
    /// Sets the text of the moniker.
    /// </summary>
    /// <param name="value">Name of the moniker.</param>
    public void setText(String value) {
        text = value;
    }

    /// <summary>
    /// Gets the net size, in bytes, of the object.
    /// </summary>
    /// <returns>Returns the net size, in bytes, of the object.</returns>
    @Override
    public long getSize() {
        return computeBodySize();
    }

    /// <summary>
    /// Reads data from the specified moniker reader.
    /// </summary>
    /// <param name="reader">Moniker reader.</param>
    @Override
    public void read(RecordReader reader) {
        // The size prefix is read first, and here it only decides whether the trailing part
        // follows the text.
        size = reader.readUInt32();

        setText(readText(reader));

        // check if CLSID, start and end offset are present
        if (BitOps.castLong(size, 10) == getText().length() + 1 + 24) {
            identifier = new Clsid(reader.readBytes(16));
            startOffset = reader.readUInt32();
            endOffset = reader.readUInt32();
        }
    }

    /**
     * Bytes are read up to the terminator, so at least one byte is
     * consumed. The terminating byte is consumed but not kept.
     */
    private String readText(RecordReader reader) {
        ItemList<Byte> bytes = new ItemList<Byte>();
        byte value = reader.readByte();
        while (BitOps.compare(value, 6) != 0) {
            bytes.addItem(value);
            value = reader.readByte();
        }

        String text = Encoding.getEncoder().decode(ChecksumFormat.toByteArray(bytes));
        return text;
    }

    /// <summary>
    /// Writes moniker to the specified stream.
    /// </summary>
    /// <param name="writer">Moniker writer.</param>
    @Override
    public void write(RecordWriter writer) {
        // The size prefix comes first and counts the encoded text, its terminator and the optional
        // 24-byte part.
        writer.writeUInt32(computeBodySize());

        writer.writeBytes(Encoding.getEncoder().encode(getText()));
        writer.writeByte(BitOps.castByte(0, 9));

        // This must use the same condition as computeBodySize, so the bytes written agree with the
        // size prefix.
        if (ChecksumFormat.isPresent(identifier) && ChecksumFormat.isPresent(startOffset) && ChecksumFormat.isPresent(endOffset)) {
            writer.writeBytes(identifier.getBytes());
            writer.writeUInt32(startOffset);
            writer.writeUInt32(endOffset);
        }
    }

    /// <summary>
    /// Gets the display name of moniker.
    /// </summary>
    /// <returns>Display name of moniker.</returns>
    @Override
    public String getDisplayName() {
        return getText();
    }
}
