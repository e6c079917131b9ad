/*
 * Decodes Type 2 charstring bytes from the current segment of a SegmentedBuffer, starting at
 * m_index. getTokenType classifies the byte at m_index, and the caller then calls readInteger,
 * readFixed or readOperator to decode it. These methods leave m_index on the last byte they
 * consume, so stepping to the next token is left to the caller. version decides whether byte 255
 * starts a fixed-point number.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps;

/**
 * This class represents the PostScript type 2 reader. This reader is the CFF
 * character string reader. The reader parses the data in SegmentedBuffer.
 */
class Type2Reader extends SequenceCursor {
    /**
     * The type2 version of the data parsing.
     */
    private int version;

    public Type2Reader(SegmentedBuffer source, int version) {
        super(source);
        this.version = version;
    }

    /**
     * Returns 1 for integers (byte 28, or 32 to 254) and 0 for the other operator bytes below 32.
     * For byte 255 it returns 2 when version is 2, otherwise 1.
     */
    public final int getTokenType() {
        byte data = m_source.byteAt(m_index);
        if ((BitOps.unsignedValue(Byte.valueOf(data), 6) == 28) || (BitOps.unsignedValue(data, 6) >= 32) && (BitOps.unsignedValue(data, 6) < 255))
            return 1;
        else if ((BitOps.unsignedValue(Byte.valueOf(data), 6) == 255))
            return version == 2 ? 2 : 1;
        else
            return 0;
    }

    public final int readByteValue() {
        return BitOps.unsignedValue(m_source.byteAt(m_index), 6);
    }

    /**
     * Returns 0 without moving m_index when the current segment ends before all the bytes of the
     * number are present.
     */
    public final int readInteger() {
        byte data = m_source.byteAt(m_index);
        if (BitOps.unsignedValue(Byte.valueOf(data), 6) == 28) {
            // In the three-byte form, the two bytes after 28 form a signed 16-bit value, so 28 FF
            // FF gives -1 and 28 01 00 gives 256. Java evaluates operands left to right, so the
            // first pre-increment reads the high byte.
            if (m_index + 2 < m_source.currentLength())
                return (short) ((BitOps.unsignedValue(m_source.byteAt(++m_index), 6) << 8) | BitOps.unsignedValue(m_source.byteAt(++m_index), 6));
        } else if (BitOps.unsignedValue(data, 6) <= 246) {
            // In the one-byte form, 139 gives 0, 32 gives -107 and 246 gives 107.
            return BitOps.unsignedValue(data, 6) - 139; // Allows -107 to 107 range
        } else if (BitOps.unsignedValue(data, 6) <= 250) {
            if (m_index + 1 < m_source.currentLength()) {
                int value = BitOps.unsignedValue(m_source.byteAt(++m_index), 6); // 2 byte sequence
                // For example, 247 00 gives 108 and 250 FF gives 3*256+255+108 = 1131.
                return ((BitOps.unsignedValue(data, 6) - 247) * 256) + value + 108; // Allows 108 to 1131 range
            }
        } else if (BitOps.unsignedValue(data, 6) <= 254) {
            if (m_index + 1 < m_source.currentLength()) {
                int value = BitOps.unsignedValue(m_source.byteAt(++m_index), 6); // 2 byte sequence
                // For example, 251 00 gives -108 and 254 FF gives -1131.
                return -((BitOps.unsignedValue(data, 6) - 251) * 256) - value - 108; // Allows -1131 to -108 range
            }
        } else if (BitOps.unsignedValue(Byte.valueOf(data), 6) == 255) {
            // The four bytes after 255 form a big-endian 32-bit integer.
            if (m_index + 4 < m_source.currentLength())
                return (BitOps.unsignedValue(m_source.byteAt(++m_index), 6) << 24) | (BitOps.unsignedValue(m_source.byteAt(++m_index), 6) << 16)
                        | (BitOps.unsignedValue(m_source.byteAt(++m_index), 6) << 8) | BitOps.unsignedValue(m_source.byteAt(++m_index), 6);
        }
        return 0;
    }

    /**
     * Reads a 16.16 fixed-point number: the next four bytes give a signed integer part plus a
     * fraction over 65536, so 255 00 01 80 00 gives 1.5. Input that is too short gives 0.
     */
    public final double readFixed() {
        byte data = m_source.byteAt(m_index);
        if (BitOps.unsignedValue(Byte.valueOf(data), 6) == 255) {
            if (m_index + 4 < m_source.currentLength())
                return (short) ((BitOps.unsignedValue(m_source.byteAt(++m_index), 6) << 8) | BitOps.unsignedValue(m_source.byteAt(++m_index), 6))
                        + ((BitOps.unsignedValue(m_source.byteAt(++m_index), 6) << 8) | BitOps.unsignedValue(m_source.byteAt(++m_index), 6)) / 65536.0;
        }
        return 0;
    }

    public final String readOperator() {
        byte data = m_source.byteAt(m_index); // Should not exceed 0x1F
        // Any byte whose unsigned value exceeds 31 is not an operator, and rejecting it here keeps
        // the switch below to codes 0 to 31.
        if (BitOps.unsignedValue(data, 6) > 31)
            throw new PsException("Unexpected PS object type in PS program.");
        switch (data) {
            case 1:
                return "hstem";
            case 3:
                return "vstem";
            case 4:
                return "vmoveto";
            case 5:
                return "rlineto";
            case 6:
                return "hlineto";
            case 7:
                return "vlineto";
            case 8:
                return "rrcurveto";
            case 10:
                return "callsubr";
            case 11:
                return "return";
            case 14:
                return "endchar";
            case 18:
                return "hstemhm";
            case 19:
                return "hintmask";
            case 20:
                return "cntrmask";
            case 21:
                return "rmoveto";
            case 22:
                return "hmoveto";
            case 23:
                return "vstemhm";
            case 24:
                return "rcurveline";
            case 25:
                return "rlinecurve";
            case 26:
                return "vvcurveto";
            case 27:
                return "hhcurveto";
            case 29:
                return "callgsubr";
            case 30:
                return "vhcurveto";
            case 31:
                return "hvcurveto";
            // The escape byte 12 selects a second operator table. m_index is left on the second
            // byte, and a missing or unlisted second byte gives N/A.
            case 12: { // Escape
                if (m_index + 1 < m_source.currentLength())
                    data = m_source.byteAt(++m_index);
                else
                    return "N/A";

                switch (BitOps.unsignedValue(data, 6)) {
                    case 3:
                        return "and";
                    case 4:
                        return "or";
                    case 5:
                        return "not";
                    case 9:
                        return "abs";
                    case 10:
                        return "add";
                    case 11:
                        return "sub";
                    case 12:
                        return "div";
                    case 14:
                        return "neg";
                    case 15:
                        return "eq";
                    case 18:
                        return "drop";
                    case 20:
                        return "put";
                    case 21:
                        return "get";
                    case 22:
                        return "ifelse";
                    case 23:
                        return "random";
                    case 24:
                        return "mul";
                    case 26:
                        return "sqrt";
                    case 27:
                        return "dup";
                    case 28:
                        return "exch";
                    case 29:
                        return "index";
                    case 30:
                        return "roll";
                    case 34:
                        return "hflex";
                    case 35:
                        return "flex";
                    case 36:
                        return "hflex1";
                    case 37:
                        return "flex1";
                }
            }
            break;
        }
        // Unlisted one-byte codes such as 0, 2, 9 and 13 also give N/A instead of throwing.
        return "N/A";
    }
}
