/*
 * Reads a 16-bit character count followed by two bytes per character; the inherited read() follows
 * this with a trailing 16-bit length.
 */
package com.belvovio.comparison.internal.c.a.cd.f.stringrecords;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;

/// <summary>
/// Reads a two-byte-per-character string prefixed with its character count.
/// </summary>
public class Utf16StringReader
    extends PrefixedStringReader
{

    public Utf16StringReader(byte[] bytes)
    {
        super(bytes);
    }

    @Override
    public String readText()
    {
        // Masked so the count stays unsigned (0 to 65535); a count of 3 requests 6 bytes.
        int length = CadBitPacker.readUInt16(this.bytes, (int) this.offset) & 0xFFFF;
        this.offset += 2;

        byte[] temp = CadBitPacker.extractBytes(this.bytes, (int) this.offset, length * 2, 2);

        String value = CadBitPacker.decodeUnicode(temp, 0, temp.length / 2 - 1);

        if (temp != null)
        {
            this.offset += temp.length;
        }

        return value;
    }
}
