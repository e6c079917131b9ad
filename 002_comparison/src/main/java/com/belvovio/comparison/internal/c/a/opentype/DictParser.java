/*
 * Decodes operands and operator keys of a CFF-style DICT from a segmented buffer, reading at the
 * cursor index inherited from SequenceCursor. operandKind classifies the byte at the cursor.
 * readInteger and readReal decode a number and leave index on its last byte, so the caller must
 * advance past it. getKeyName maps an operator byte, or the two-byte escape form starting with 12,
 * to a Private-dictionary key name.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.common.shapes.system.lang.BitOps;
import com.belvovio.comparison.internal.core.common.shapes.system.base.DoubleUtil;
import com.belvovio.comparison.internal.core.common.shapes.system.base.text.TextBuilder;
import com.belvovio.comparison.internal.core.common.shapes.system.base.globalization.CultureProvider;

class DictParser extends SequenceCursor {
    public DictParser(SegmentedBuffer buffer) {
        super(buffer);
    }

    /**
     * Returns 1 for integer lead bytes (28, 29 and 32–254), 2 for the real-number lead 30, and 0
     * for anything else, that is 0–27, 31 and 255.
     */
    public final int operandKind() {
        byte lead = this.source.byteAt(this.index);
        if (BitOps.convert(lead, 6) >= 28 && BitOps.convert(lead, 6) <= 29 || BitOps.convert(lead, 6) >= 32 && BitOps.convert(lead, 6) <= 254) {
            return 1;
        } else {
            return BitOps.convert(Byte.valueOf(lead), 6) == 30 ? 2 : 0;
        }
    }

    /**
     * The lead byte at index selects the encoding. When the bytes needed run past currentLength,
     * the method returns 0 and leaves index unchanged.
     */
    public final int readInteger() {
        int value = 0;
        byte lead = this.source.byteAt(this.index);
        // Lead 28 takes two big-endian bytes as a signed 16-bit value; for example 28, 0xFF, 0x9C
        // gives 0xFF9C, which the short cast turns into -100.
        if (BitOps.convert(Byte.valueOf(lead), 6) == 28) {
            // The strict comparison requires both following bytes to lie inside the current
            // length.
            if (this.index + 2 < this.source.currentLength()) {
                this.index = this.index + 1;
                value = BitOps.convert(this.source.byteAt(this.index), 6) << 8;
                this.index = this.index + 1;
                value |= BitOps.convert(this.source.byteAt(this.index), 6);
                return (short)value;
            }
        } else if (BitOps.convert(Byte.valueOf(lead), 6) == 29) {
            // Lead 29 takes four big-endian bytes as a 32-bit int, and the top byte shifted by 24
            // carries the sign.
            if (this.index + 4 < this.source.currentLength()) {
                this.index = this.index + 1;
                value = BitOps.convert(this.source.byteAt(this.index), 6) << 24;
                this.index = this.index + 1;
                value |= BitOps.convert(this.source.byteAt(this.index), 6) << 16;
                this.index = this.index + 1;
                value |= BitOps.convert(this.source.byteAt(this.index), 6) << 8;
                this.index = this.index + 1;
                value |= BitOps.convert(this.source.byteAt(this.index), 6);
                return value;
            }
        } else {
            // A single-byte operand is lead minus 139, so 32 gives -107, 139 gives 0 and 246 gives
            // 107.
            if (BitOps.convert(lead, 6) <= 246) {
                return BitOps.convert(lead, 6) - 139;
            }

            // Leads 247–250 give positive two-byte values; 247, 0 gives 108, and 250, 255 gives
            // 3*256 + 255 + 108 = 1131.
            if (BitOps.convert(lead, 6) <= 250) {
                if (this.index + 1 < this.source.currentLength()) {
                    this.index = this.index + 1;
                    value = BitOps.convert(this.source.byteAt(this.index), 6);
                    return (BitOps.convert(lead, 6) - 247) * 256 + value + 108;
                }
            } else if (BitOps.convert(lead, 6) <= 254 && this.index + 1 < this.source.currentLength()) {
                this.index = this.index + 1;
                value = BitOps.convert(this.source.byteAt(this.index), 6);
                return -((BitOps.convert(lead, 6) - 251) * 256) - value - 108;
            }
        }

        // Reached when a multi-byte form is cut short or when the lead is 255.
        return 0;
    }

    /**
     * Starts at the byte after the 30 prefix and builds the number's text nibble by nibble, then
     * parses it with the current culture. The decimal nibble therefore emits that culture's
     * separator. For example, 30, 0x1A, 0x5F yields "1", the separator and "5", then stops at
     * nibble 15, giving 1.5.
     */
    public final double readReal() {
        byte current = this.source.byteAt(++this.index);
        TextBuilder text = new TextBuilder();
        boolean done = false;
        boolean highNibble = true;

        // Each byte carries two nibbles, high one first; nibble 15 ends the number.
        while(!done) {
            byte nibble;
            if (highNibble) {
                nibble = (byte)(BitOps.convert(current, 6) >> 4);
            } else {
                nibble = (byte)(BitOps.convert(current, 6) & 15);
            }

            if (BitOps.convert(nibble, 6) >= 0 && BitOps.convert(nibble, 6) <= 9) {
                text.appendDigit(nibble);
            } else {
                // Nibble 13 matches no case, so it adds nothing to the text.
                switch(nibble) {
                    case 10:
                        text.append(CultureProvider.getCurrent().getNumberFormat().getDecimalSeparator());
                        break;
                    case 11:
                        text.append("E");
                        break;
                    case 12:
                        text.append("E-");
                        break;
                    case 14:
                        text.append("-");
                        break;
                    case 15:
                        done = true;
                }
            }

            if (done) {
                break;
            }

            // A new byte is fetched only after both of its nibbles are used, so index ends on the
            // byte that holds the terminating nibble.
            highNibble = !highNibble;
            if (highNibble) {
                current = this.source.byteAt(++this.index);
            }
        }

        return DoubleUtil.parse(text.toString(), CultureProvider.getCurrent());
    }

    /**
     * Bytes above 31 are operands, not operators, so they raise PsException. Escape byte 12
     * consumes the following byte and moves index onto it. Unlisted codes, and an escape at the
     * end of the data, return "N/A".
     */
    public final String getKeyName() {
        byte lead = this.source.byteAt(this.index);
        if (BitOps.convert(lead, 6) > 31) {
            throw new PsException("Unexpected PS object type in PS program.");
        } else {
            switch(lead) {
            case 6:
                return "BlueValues";
            case 7:
                return "OtherBlues";
            case 8:
                return "FamilyBlues";
            case 9:
                return "FamilyOtherBlues";
            case 10:
                return "StdHW";
            case 11:
                return "StdVW";
            case 12:
                if (this.index + 1 < this.source.currentLength()) {
                    ++this.index;
                    switch(BitOps.convert(this.source.byteAt(this.index), 6)) {
                    case 9:
                        return "BlueScale";
                    case 10:
                        return "BlueShift";
                    case 11:
                        return "BlueFuzz";
                    case 12:
                        return "StemSnapH";
                    case 13:
                        return "StemSnapV";
                    case 14:
                        return "ForceBold";
                    case 15:
                    case 16:
                    default:
                        return "N/A";
                    case 17:
                        return "LanguageGroup";
                    case 18:
                        return "ExpansionFactor";
                    case 19:
                        return "initialRandomSeed";
                    }
                } else {
                    return "N/A";
                }
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            default:
                return "N/A";
            case 19:
                return "Subrs";
            case 20:
                return "defaultWidthX";
            case 21:
                return "nominalWidthX";
            }
        }
    }
}
