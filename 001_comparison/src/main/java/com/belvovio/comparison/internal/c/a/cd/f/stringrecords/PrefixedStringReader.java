package com.belvovio.comparison.internal.c.a.cd.f.stringrecords;

import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader;

/// <summary>
/// Reads string record.
/// </summary>
public class PrefixedStringReader
    extends ObjectStreamReader
{
    /// <summary>
    /// The bytes.
    /// </summary>
    protected final byte[] bytes;

    /// <summary>
    /// The encoding.
    /// </summary>
    private final CodePage encoding;

    /// <summary>
    /// Initializes a new instance of the <see cref="PrefixedStringReader"/> class.
    /// </summary>
    /// <param name="bytes">The bytes.</param>
    public PrefixedStringReader(byte[] bytes)
    {
        // Uses CodePage.Default, the same code page the Utf16StringReader subclass gets.
        this(bytes, CodePage.Default);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="PrefixedStringReader"/> class.
    /// </summary>
    /// <param name="bytes">The bytes.</param>
    /// <param name="encoding">The encoding.</param>
    public PrefixedStringReader(byte[] bytes, CodePage encoding)
    {
        this.bytes = bytes;
        this.encoding = encoding;
    }

    /// <summary>
    /// Reads the text and the trailing length; runtime errors are ignored.
    /// </summary>
    @Override
    public void read()
    {
        try
        {
            readText();
            // The two-byte field after the text is read only to move the offset past it; its value
            // is discarded.
            readLength();
        }
        catch (RuntimeException ex)
        {
        }
    }

    /// <summary>
    /// Reads a string prefixed with its length.
    /// </summary>
    /// <returns>The <see cref="string" />.</returns>
    @Override
    public String readText()
    {
        // The prefix is a signed 16-bit byte count; the offset is cast to int for indexing.
        short length = CadBitPacker.readInt16(this.bytes, (int) this.offset);
        this.offset += 2;

        // Decodes with the code page given at construction.
        String value = CadBitPacker.decodeString(CadBitPacker.extractBytes(this.bytes, (int) this.offset, length, 1), 0, this.encoding);

        // Advances by the prefix count, not by the decoded string length: a prefix of 5 moves the
        // offset 2 + 5 = 7 bytes in all.
        this.offset += length;

        return value;
    }

    /// <summary>
    /// Reads the length.
    /// </summary>
    private short readLength()
    {
        short value = CadBitPacker.readInt16(this.bytes, (int) this.offset);
        this.offset += 2;
        return (short) value;
    }
}
