/*
 * Decodes CFF-style DICT tokens from the inherited source buffer at the inherited index.
 * peekOperandType classifies the byte at index without moving it, and the caller then calls
 * readInt, readReal or readOperatorName to decode that token. Each read method advances index only
 * over the extra bytes it consumes, so index ends on the token's last byte. encodeInt builds the
 * fixed five-byte integer form used when offsets are written back.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.external.engine.system.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.external.engine.system.runtime.lang.DoubleUtil;
import com.belvovio.comparison.internal.external.engine.system.runtime.lang.globalization.CultureProvider;
import com.belvovio.comparison.internal.external.engine.system.runtime.lang.text.RealBuilder;

class DictOperandReader extends SequenceCursor {
    public DictOperandReader(SegmentedBuffer segmentedBuffer) {
        super(segmentedBuffer);
    }

    /**
     * Reads the byte at index but does not consume it. Lead bytes 28, 29 and 32 to 254 give 1
     * (integer), 30 gives 2 (real), and every other value gives 0, which the handler treats as an
     * operator.
     */
    public final int peekOperandType() {
        byte b0 = source.byteAt(index);

        // integer
        if ((BitOps.convert(b0, 6) >= 28) &&
                (BitOps.convert(b0, 6) <= 29) ||
                (BitOps.convert(b0, 6) >= 32) &&
                        (BitOps.convert(b0, 6) <= 254)) {
            return 1;
        } else {
            // real
            if (BitOps.convert(Byte.valueOf(b0), 6) == 30) {
                return 2;
            }
        }
        // operator
        return 0;
    }

    /**
     * Pre-increments index for each following byte it reads. When too few bytes remain for the
     * form, or the lead byte fits no form, it falls through to return 0 without reading past the
     * lead byte.
     */
    public final int readInt() {
        byte b0 = source.byteAt(index);

        // b1, b2 is Int16
        if (BitOps.convert(Byte.valueOf(b0), 6) == 28) {
            // Both following bytes must lie inside currentLength. The (short) cast sign-extends,
            // so the bytes 0xFF 0x38 decode to -200.
            if (index + 2 < source.currentLength()) {
                return (short) (BitOps.convert(source.byteAt(++index), 6) << 8 |
                        BitOps.convert(source.byteAt(++index), 6));
            }
            // b1, b2, b3, b4 is Int32
        } else if (BitOps.convert(Byte.valueOf(b0), 6) == 29) {
            if (index + 4 < source.currentLength()) {
                return BitOps.convert(source.byteAt(++index), 6) << 24 |
                        BitOps.convert(source.byteAt(++index), 6) << 16 |
                        BitOps.convert(source.byteAt(++index), 6) << 8 |
                        BitOps.convert(source.byteAt(++index), 6);
            }
            // b0 is 32..246, Int8.
        } else if (BitOps.convert(b0, 6) <= 246) {
            // This single-byte form is centred on 139: 32 gives -107, 139 gives 0 and 246 gives
            // 107.
            return BitOps.convert(b0, 6) - 139;
            // b0 is 247..250, Int16.
        } else if (BitOps.convert(b0, 6) <= 250) {
            if (index + 1 < source.currentLength()) {
                int b1 = BitOps.convert(source.byteAt(++index), 6);
                // Covers 108 to 1131. For example, b0 247 with b1 0 gives 108, and b0 250 with b1
                // 255 gives 3*256 + 255 + 108 = 1131.
                return (BitOps.convert(b0, 6) - 247) * 256 + b1 + 108;
            }
            // b0 is 251..254, Int16.
        } else if (BitOps.convert(b0, 6) <= 254) {
            if (index + 1 < source.currentLength()) {
                int b1 = BitOps.convert(source.byteAt(++index), 6);
                // Mirrors the positive form and covers -108 to -1131. For example, b0 251 with b1
                // 0 gives -108, and b0 254 with b1 255 gives -768 - 255 - 108 = -1131.
                return (-((BitOps.convert(b0, 6) - 251) * 256)) - b1 - 108;
            }
        }

        // A 0 returned here looks the same as an encoded zero.
        return 0;
    }

    /**
     * Builds the number's text one nibble at a time, high nibble first, then parses it with the
     * current culture. Nibble 10 appends that same culture's decimal separator, so the text and
     * the parser agree. Example: after the lead byte, 0x2A 0x5F gives the nibbles 2, 10, 5, 15,
     * which produce the text 2.5 and the value 2.5. Nibble 13 appends nothing.
     */
    public final double readReal() {
        boolean stop = false;
        String exponent = "E";
        String negativeExponent = "E-";

        // skip $1e
        byte b = source.byteAt(++index);

        boolean b4first = true;
        RealBuilder result = new RealBuilder();
        while (!stop) {
            // b is $xy
            byte b4;

            // get the quartet
            if (b4first) {
                b4 = (byte) (BitOps.convert(b, 6) >> 4);
            } else {
                b4 = (byte) (BitOps.convert(b, 6) & 0x0f);
            }

            if ((BitOps.convert(b4, 6) >= 0) &&
                    (BitOps.convert(b4, 6) <= 9)) {
                result.appendDigit(b4);
            } else {
                switch (b4) {
                    case 10: {
                        result.append(CultureProvider.getCulture().getNumberFormat().getDecimalSeparator());
                        break;
                    }
                    case 14: {
                        result.append("-");
                        break;
                    }
                    // end of number
                    case 15: {
                        stop = true;
                        break;
                    }
                    case 11: {
                        result.append(exponent);
                        break;
                    }
                    case 12: {
                        result.append(negativeExponent);
                        break;
                    }
                    default:
                        break;
                }

            }

            if (stop) {
                break;
            }

            // A new byte is fetched only after both of the current byte's nibbles are used, and
            // never after the terminator. As a result, index ends on the byte holding nibble 15.
            b4first = !b4first;
            if (b4first) {
                b = source.byteAt(++index);
            }
        }
        return DoubleUtil.parse(result.toString(), CultureProvider.getCulture());
    }

    /**
     * Byte 12 is a two-byte escape whose second byte selects from a separate table. Unlisted codes
     * yield "N/A", and any byte whose converted value is above 31 throws PsException.
     */
    public final String readOperatorName() {
        byte b = source.byteAt(index);

        if (BitOps.convert(b, 6) <= 31) {
            switch (b) {
                case 0:
                    // CFF > Top REGION
                    return "version";
                case 1:
                    return "Notice";
                case 12:
                    // The second byte is consumed only if it exists, and index is left on it.
                    // Otherwise index stays on the 12 and "N/A" is returned.
                    if (index + 1 < source.currentLength()) {
                        index++;

                        b = source.byteAt(index);

                        switch (BitOps.convert(b, 6)) {
                            case 0:
                                return "Copyright";
                            case 1:
                                return "isFixedPitch";
                            case 2:
                                return "ItalicAngle";
                            case 3:
                                return "UnderlinePosition";
                            case 4:
                                return "UnderlineThickness";
                            case 5:
                                return "PaintType";
                            case 6:
                                return "CharstringType";
                            case 7:
                                return "FontMatrix";
                            case 8:
                                return "StrokeWidth";
                            case 20:
                                return "SyntheticBase";
                            case 21:
                                return "PostScript";
                            case 22:
                                return "BaseFontName";
                            case 23:
                                return "BaseFontBlend";
                            case 30:
                                return "ROS";
                            case 31:
                                return "CIDFontVersion";
                            case 32:
                                return "CIDFontRevision";
                            case 33:
                                return "CIDFontType";
                            case 34:
                                return "CIDCount";
                            case 35:
                                return "UIDBase";
                            case 36:
                                return "FDArray";
                            case 37:
                                return "FDSelect";
                            case 38:
                                return "FontName";
                            default:
                                return "N/A";
                        }
                    }

                    return "N/A";
                case 13:
                    return "UniqueID";
                case 14:
                    return "XUID";
                case 15:
                    return "charset";
                case 16:
                    return "Encoding";
                case 17:
                    return "CharStrings";
                case 18:
                    return "Private";
                case 2:
                    return "FullName";
                case 3:
                    return "FamilyName";
                case 4:
                    return "Weight";
                case 5:
                    return "FontBBox";
                default:
                    return "N/A";
            }
        } else {
            throw new PsException("Unexpected PS object type in PS program.");
        }
    }

    /**
     * Always emits the five-byte form, whatever the magnitude: lead byte 29, then the value
     * big-endian. This keeps a rewritten operand's length independent of the new offset. Example:
     * 1000 (0x3E8) encodes as 29, 0, 0, 3, 0xE8, and readInt decodes it back through its lead-29
     * branch.
     */
    public static byte[] encodeInt(int value) {
        byte[] result = new byte[5];
        result[0] = 29;
        result[1] = (byte) (value >> 24);
        result[2] = (byte) (value >> 16);
        result[3] = (byte) (value >> 8);
        result[4] = (byte) (value);
        return result;
    }
}
