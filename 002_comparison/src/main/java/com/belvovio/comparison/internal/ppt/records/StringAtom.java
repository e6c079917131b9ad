package com.belvovio.comparison.internal.ppt.records;

import java.io.ByteArrayOutputStream;

import com.belvovio.comparison.internal.lib.office.ppt.ported.helpers.BitOps;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.text.CodePages;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordReader;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordWriter;

/// <summary>
/// Represents an atom holding encoded text.
/// </summary>
public class StringAtom extends Record2
{
		/// <summary>
		/// Data of the record. 
		/// </summary>
    private byte[] data;

    /// <summary>
    /// Number of bytes read from the stream at a time.
    /// </summary>
    private static final int READ_CHUNK_SIZE = 0x10000;

    /// <summary>
    /// Initializes a new instance of the <see cref="StringAtom"/> class.
    /// </summary>
    public StringAtom()
    {
        getHeader().setType(BitOps.castInt(1039, 9));
    }

    /// <summary>
    /// Reads data from the specified reader.
    /// </summary>
    /// <param name="reader">Record reader.</param>
    @Override
    protected void readBody(RecordReader reader)
    {
        int length = getHeader().getLength();
        // A body of up to 0x10000 bytes is read in one call.
        if (length <= READ_CHUNK_SIZE)
        {
            data = reader.readBytes(length);
            return;
        }

        // Larger bodies are read in chunks, so memory grows with the bytes actually returned
        // rather than with the declared length.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(READ_CHUNK_SIZE);
        int remaining = length;
        while (remaining > 0)
        {
            int requested = Math.min(remaining, READ_CHUNK_SIZE);
            byte[] chunk = reader.readBytes(requested);
            buffer.write(chunk, 0, chunk.length);
            // A short chunk means the stream ran out, so data can end up shorter than the header
            // length. For example, length 0x18000 with only 0x12000 bytes left reads 0x10000, then
            // 0x2000, and stops.
            if (chunk.length < requested)
            {
                break;
            }
            remaining -= chunk.length;
        }
        data = buffer.toByteArray();
    }

    /// <summary>
    /// Writes body of the record to the specified writer.
    /// </summary>
    /// <param name="writer">Binary writer.</param>
    @Override
    public void writeBody(RecordWriter writer)
    {
        // Null data writes no body, and getRecordSize reports 0 to match.
        if (data != null)
        {
            writer.writeBytes(data);
        }
    }

    /// <summary>
    /// Gets the size of the record, in bytes.
    /// </summary>
    /// <returns>Size of the record, in bytes.</returns>
    @Override
    public int getRecordSize()
    {
        return data == null ? 0 : data.length;
    }

    /// <summary>
    /// Gets the text.
    /// </summary>
    /// <returns>Text of the record.</returns>
    public String getText()
    {
        return CodePages.getEncoder().decode(data);
    }

    /// <summary>
    /// Sets the text.
    /// </summary>
    /// <param name="value">Text of the record.</param>
    public void setText(String value)
    {
        data = CodePages.getEncoder().encode(value);
    }
}
