/*
 * Reads Type 1 charstring bytes from a SegmentedBuffer at the inherited cursor index, where a byte
 * of 31 or less starts an operator and anything higher starts a number. peekKind classifies the
 * current byte, and readNumber or readOperatorName decode it, each throwing PsException when
 * called on the wrong kind of byte. Both decoders leave the index on the last byte they read
 * rather than past it.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.rendering.system.runtime.helpers.BitOps;

class Type1CharStringReader extends SequenceCursor
{
    public Type1CharStringReader(final SegmentedBuffer source) {
        super(source);
    }

    /**
     * Classifies the current byte without moving the index: 0 for an operator byte, 1 for a number
     * byte.
     */
    public final int peekKind() {
        final byte b = this.source.byteAt(this.index);
        if (BitOps.toInt(b, 6) <= 31) {
            return 0;
        }
        return 1;
    }

    // Decodes a Type 1 charstring number (single-byte, two-byte or five-byte form).
    public final int readNumber() {
        final byte b0 = this.source.byteAt(this.index);
        if (BitOps.toInt(b0, 6) <= 31) {
            throw new PsException("Unexpected PS object type in PS program.");
        }
        // Values 32 to 246 encode -107 to 107 in one byte, e.g. 139 gives 0 and 246 gives 107.
        if (BitOps.toInt(b0, 6) <= 246) {
            return BitOps.toInt(b0, 6) - 139;
        }
        // 247 to 250 take one more byte for 108 to 1131, e.g. 248 followed by 10 gives 1 * 256 +
        // 10 + 108 = 374.
        if (BitOps.toInt(b0, 6) <= 250) {
            if (this.index + 1 < this.source.currentLength()) {
                final byte b = this.source.byteAt(++this.index);
                return (BitOps.toInt(b0, 6) - 247) * 256 + BitOps.toInt(b, 6) + 108;
            }
        }
        else if (BitOps.toInt(b0, 6) <= 254) {
            if (this.index + 1 < this.source.currentLength()) {
                final byte b = this.source.byteAt(++this.index);
                return -(BitOps.toInt(b0, 6) - 251) * 256 - BitOps.toInt(b, 6) - 108;
            }
        }
        else if (this.index + 4 < this.source.currentLength()) {
            return BitOps.toInt(this.source.byteAt(++this.index), 6) << 24 | BitOps.toInt(this.source.byteAt(++this.index), 6) << 16 | BitOps.toInt(this.source.byteAt(++this.index), 6) << 8 | BitOps.toInt(this.source.byteAt(++this.index), 6);
        }
        // A multi-byte form whose bytes would run past currentLength yields 0 without moving the
        // index.
        return 0;
    }

    public final double readReal() {
        return 0.0;
    }

    /**
     * Maps the operator code at the index to its Type 1 name, returning "N/A" for codes not
     * listed.
     */
    public final String readOperatorName() {
        byte b0 = this.source.byteAt(this.index);
        if (BitOps.toInt(b0, 6) > 31) {
            throw new PsException("Unexpected PS object type in PS program.");
        }
        switch (b0) {
            case 1: {
                return "hstem";
            }
            case 3: {
                return "vstem";
            }
            case 4: {
                return "vmoveto";
            }
            case 5: {
                return "rlineto";
            }
            case 6: {
                return "hlineto";
            }
            case 7: {
                return "vlineto";
            }
            case 8: {
                return "rrcurveto";
            }
            case 9: {
                return "closepath";
            }
            case 10: {
                return "callsubr";
            }
            case 11: {
                return "return";
            }
            // Code 12 escapes to a second byte and moves the index onto it; an unlisted second
            // byte gives "N/A", and with no second byte left the index stays put and "N/A" comes
            // from the end of the method.
            case 12: {
                if (this.index + 1 < this.source.currentLength()) {
                    ++this.index;
                    b0 = this.source.byteAt(this.index);
                    switch (b0) {
                        case 12: {
                            return "div";
                        }
                        case 16: {
                            return "callothersubr";
                        }
                        case 17: {
                            return "pop";
                        }
                        case 33: {
                            return "setcurrentpoint";
                        }
                        case 0: {
                            return "dotsection";
                        }
                        case 1: {
                            return "vstem3";
                        }
                        case 2: {
                            return "hstem3";
                        }
                        case 6: {
                            return "seac";
                        }
                        case 7: {
                            return "sbw";
                        }
                        default: {
                            return "N/A";
                        }
                    }
                }
                break;
            }
            case 13: {
                return "hsbw";
            }
            case 14: {
                return "endchar";
            }
            case 21: {
                return "rmoveto";
            }
            case 22: {
                return "hmoveto";
            }
            case 30: {
                return "vhcurveto";
            }
            case 31: {
                return "hvcurveto";
            }
        }
        return "N/A";
    }
}
