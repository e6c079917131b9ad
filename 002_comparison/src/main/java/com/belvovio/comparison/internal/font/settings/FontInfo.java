/*
 * Decodes an extended font record. read first fills a FontDescriptor through readWide, then reads
 * the rest in one of two layouts chosen by how many bytes remain from the start offset. The
 * shorter layout carries a full name, a family name, integer metrics and a 10-byte panose block.
 * The longer one carries full, family and postscript names. Names are fixed-width UTF-16 fields
 * cut at their first NUL.
 */
package com.belvovio.comparison.internal.font.settings;

/**
 * Contains extended information
 * about WMF font 
 */
public final class FontInfo 
{
    /* Full font name */
    String fullName;

    String familyName;

    String postscriptName;

    /* Font ascent */
    int ascent;

    /* Font descent */
    int descent;

    /* Font line gap */
    int lineGap;

    /* Cap height */
    int capHeight;

    /* X-height */
    int xHeight;

    /**
     * read always creates a 10-byte array here, but fills it only in the metrics layout.
     */
    byte[] panose;

    /* Base font creation logfont */
    FontDescriptor descriptor;

    /**
     * Reads len characters (2 × len bytes) and cuts the result at the first NUL. Callers still
     * advance by the full 2 × len bytes.
     */
    private String readString(byte[] input, int offset, int len)
    {
        int input_offset = offset; 
        char[] value = new char[len];
        for(int i = 0; i < len; i++)
        {
            value[i] = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readChar(input, input_offset);
            input_offset+=2;
        }

        int i = 0;

        for (; i < len; i++)
        {
            if (value[i] == 0)
            {
                break;
            }
        }

        if (i < len)
        {
            char[] short_value = new char [i];

            for (int j = 0; j < i; j++)
            {
                short_value[j] = value[j];
            }

            value = short_value;
        }

        return new String(value);
    }

    public int read(byte[] input, int startOffset)
    {
        int offset = startOffset;

        this.descriptor = new FontDescriptor();
        offset += this.descriptor.readWide(input, offset);

        panose = new byte[10];

        // The descriptor takes 92 bytes and the metrics layout 228 more, 320 in all. Up to 320
        // remaining bytes selects that layout. The name layout reads 92 + 256 = 348 bytes.
        if ((input.length - startOffset) <= 320)
        {
            this.fullName = this.readString(input, offset, 64);
            offset += 128;

            this.familyName = this.readString(input, offset, 32);
            offset += 64;

            this.ascent = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readInt(input, offset);
            offset += 4;

            this.descent = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readInt(input, offset);
            offset += 4;

            this.lineGap = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readInt(input, offset);
            offset += 4;
            // These four bytes are skipped without being stored.
            offset += 4; // unread field

            this.capHeight = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readInt(input, offset);
            offset += 4;

            this.xHeight = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readInt(input, offset);
            offset += 4;

            for (int i = 0;  i < 10; i++)
            {
                panose[i] = input[offset++];
            }

            // Skips the last two bytes, bringing this layout to its 320-byte total.
            offset += 2;
        }
        else
        {
            this.fullName = readString(input, offset, 64);
            offset += 128;

            this.familyName = readString(input, offset, 32);
            offset += 64;

            this.postscriptName = readString(input, offset, 32);
            offset += 64;
        }

        return offset - startOffset;
    }
}
