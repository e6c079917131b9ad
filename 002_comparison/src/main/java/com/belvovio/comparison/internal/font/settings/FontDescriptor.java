/*
 * Holds the fields of a logical font record and fills them from either of two binary layouts: a
 * wide one with 32-bit numbers and two-byte name characters, and a compact one with 16-bit numbers
 * and one-byte name characters. Both readers take an array and a start offset and return the
 * number of bytes consumed, so the caller can advance its own offset. TextFont reads these package
 * fields directly to build a java.awt.Font. A new instance or one built from a java.awt.Font has
 * all fields set before use. equals and hashCode compare content, including the raw name bytes.
 */
package com.belvovio.comparison.internal.font.settings;

public class FontDescriptor
{
    /* LOGFONT WIN32 */

    int height;

    /**
     * When nonzero, TextFont uses this value as the target average character width for its WIDTH
     * attribute.
     */
    int ascent;

    /**
     * Tenths of a degree; TextFont divides it by 10 into its scale and subtracts it from
     * orientation to get the rotation angle.
     */
    int escapement;

    int orientation;

    int weight;

    byte italic;

    byte underline;

    byte strikeout;

    byte charSet;

    byte outPrecision;

    byte clipPrecision;

    /**
     * TextFont turns 3, 4 and 5 into the outlined, shadowed and embossed flags and ignores other
     * values.
     */
    byte quality;

    /**
     * When the face name is empty, TextFont picks a generic family from the high nibble of this
     * byte.
     */
    byte pitchAndFamily;

    String faceName;

    /**
     * Set by readCompact in place of faceName when a name byte has its high bit set; TextFont then
     * decodes it with the font charset.
     */
    byte[] faceBytes;

    public FontDescriptor()
    {
    }

    /**
     * A negative height makes TextFont use the magnitude as the size directly. Bold maps to 700.
     * Otherwise the weight is 0, so TextFont sets no weight attribute.
     */
    public FontDescriptor(java.awt.Font font)
    {
        this.height = -font.getSize();
        this.ascent = 0;
        this.escapement = 0;
        this.orientation = 0;
        this.weight = ((font.getStyle() & java.awt.Font.BOLD) != 0) ? 700 : 0;
        this.italic = (byte)(((font.getStyle() & java.awt.Font.ITALIC) != 0) ? 1 : 0);
        this.underline = 0;
        this.strikeout = 0;
        this.charSet = 0;
        this.outPrecision = 0;
        this.clipPrecision = 0;
        this.quality = 0;
        this.pitchAndFamily = 0;
        this.faceName = font.getFamily();
        this.faceBytes = null;
    }

    /**
     * Reads five 32-bit ints, eight single bytes and 32 two-byte chars, so it always consumes 92
     * bytes. faceBytes is left as it was.
     */
    int readWide(byte[] input, int startOffset)
    {
        int offset = startOffset;

        this.height = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readInt(input, offset);
        offset += 4;

        this.ascent = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readInt(input, offset);
        offset += 4;

        this.escapement = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readInt(input, offset);
        offset += 4;

        this.orientation = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readInt(input, offset);
        offset += 4;

        this.weight = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readInt(input, offset);
        offset += 4;

        this.italic = input[offset++];
        this.underline = input[offset++];
        this.strikeout = input[offset++];
        this.charSet = input[offset++];
        this.outPrecision = input[offset++];
        this.clipPrecision = input[offset++];
        this.quality = input[offset++];
        this.pitchAndFamily = input[offset++];
        char[] face_name = new char[32];

        for (int i = 0; i < 32; i++)
        {
            face_name[i] = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readChar(input, offset);
            offset += 2;
        }

        // Cuts the name at the first NUL; if there is no NUL, all 32 characters are kept.
        int i = 0;

        for (; i < 32; i++)
        {
            if (face_name[i] == 0)
            {
                break;
            }
        }

        if (i < 32)
        {
            char[] short_value = new char[i];

            for (int j = 0; j < i; j++)
            {
                short_value[j] = face_name[j];
            }

            face_name = short_value;
        }

        this.faceName = new String(face_name);

        return offset - startOffset; 
    }

    public int readCompact(byte[] input, int startOffset)
    {
        int offset = startOffset;

        this.height = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readShort(input, offset);
        offset += 2;

        this.ascent = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readShort(input, offset);
        offset += 2;

        // A single stored angle fills both fields, so TextFont computes a rotation angle of 0 for
        // descriptors read here.
        this.orientation = this.escapement = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readShort(input, offset);
        offset += 2;

        // Skips a 16-bit field that is not kept.
        offset += 2;

        this.weight = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readShort(input, offset);
        offset += 2;

        this.italic = input[offset++];
        this.underline = input[offset++];
        this.strikeout = input[offset++];
        this.charSet = input[offset++];
        this.outPrecision = input[offset++];
        this.clipPrecision = input[offset++];
        this.quality = input[offset++];
        this.pitchAndFamily = input[offset++];

        char[] face_name = new char[32];
        // Remembers where the name starts so the raw-byte branch can rescan it from the beginning.
        int face_name_data = offset;

        boolean ascii = true;

        // a non-ASCII byte keeps the raw face name bytes instead of a string
        for (int i = 0; i < 32; i++)
        {
            if (input[offset] < 0)
            {
                ascii = false;
                face_name = null;
                break;
            }

            // The offset moves past each ASCII byte, including the terminating NUL, but not past a
            // negative byte. For example, "Arial" followed by NUL returns 18 + 6 = 24, while a
            // high byte at the first position returns 18.
            face_name[i] = (char) input[offset++];

            if (face_name[i] == 0)
            {
                break;
            }
        }


        if (ascii)
        {
            int i = 0;

            // The first loop already stopped at the NUL, so this scan finds the same length;
            // without a NUL all 32 characters are kept.
            for (; i < 32; i++)
            {
                if (face_name[i] == 0)
                {
                    break;
                }
            }

            if (i < 32)
            {
                char[] short_value = new char[i];

                for (int j = 0; j < i; j++)
                {
                    short_value[j] = face_name[j];
                }

                face_name = short_value;
            }

            this.faceName = new String(face_name);
        }
        else
        {
            // Copies at most 32 raw bytes, up to the first zero byte. faceName stays as it was,
            // which is null on a new instance.
            int i = 0;

            for (; i < 32; i++)
            {
                if (input[face_name_data + i] == 0)
                {
                    break;
                }
            }

            this.faceBytes = new byte[i];

            for (int j = 0; j < this.faceBytes.length; j++)
            {
                this.faceBytes[j] = input[face_name_data + j];
            }
        }

        return offset - startOffset;
    }

    /**
     * Compares every numeric field, compares face names null-safely and compares faceBytes element
     * by element, so distinct arrays with the same bytes count as equal.
     */
    @Override
    public boolean equals(Object o) 
    {
        if (o == null || !(o instanceof FontDescriptor)) {
            return false;
        }   

        FontDescriptor other = (FontDescriptor) o;

        if( this.height != other.height ||
                this.ascent != other.ascent ||
                this.escapement != other.escapement ||
                this.orientation != other.orientation ||
                this.weight != other.weight ||
                this.italic != other.italic ||
                this.underline != other.underline ||
                this.strikeout != other.strikeout ||
                this.charSet != other.charSet ||
                this.outPrecision != other.outPrecision ||
                this.clipPrecision != other.clipPrecision ||
                this.quality != other.quality ||
                this.pitchAndFamily != other.pitchAndFamily )
        {
            return false; 
        }

        if(faceName != other.faceName && 
                ( faceName == null || other.faceName == null ||
                !faceName.equals(other.faceName)) ) {
            return false;
        }

        if(faceBytes != other.faceBytes)
        {
            if ( faceBytes == null || other.faceBytes == null || faceBytes.length != other.faceBytes.length)
            {
                return false;
            }

            for(int i = 0; i < faceBytes.length; i++)
            {
                if (faceBytes[i] != other.faceBytes[i])
                {
                    return false;
                }
            }
        }

        return true;
    }   

    /**
     * Mixes the same fields that equals compares and hashes faceBytes by content, so equal
     * descriptors get equal hashes.
     */
    @Override
    public int hashCode() 
    {
        int hash = height ;

        hash = hash * 11 + ascent;
        hash = hash * 13 + escapement;
        hash = hash * 17 + orientation;
        hash = hash * 19 + weight;
        hash = hash * 23 + italic;
        hash = hash * 29 + underline;
        hash = hash * 31 + strikeout;
        hash = hash * 39 + charSet;
        hash = hash * 41 + outPrecision;
        hash = hash * 43 + clipPrecision;
        hash = hash * 53 + quality;
        hash = hash * 11 + pitchAndFamily;

        if (this.faceName != null)
        {
            hash = hash * 11 + this.faceName.hashCode();
        }

        if(this.faceBytes != null)
        {
            int i = 0;
            for (; i < this.faceBytes.length ; i++)
            {
                hash = hash * 31 + this.faceBytes[i];
            }
        }

        return hash;
    }
}
