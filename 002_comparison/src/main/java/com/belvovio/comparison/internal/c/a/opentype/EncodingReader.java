/*
 * Fills a GlyphEncoding's codes and sids arrays, both indexed by character code, from one of two
 * sources. Font-stored encoding data is used when the header value is above 1; otherwise the
 * predefined standard or expert table is used. Glyph ids are bounded by the table directory's
 * encoding count, and sids are matched against the hint table's per-glyph sid array. The reader
 * only seeks and reads the stream it is given, so the stream's position after readEncoding depends
 * on which branch ran.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.core.shapes.runtime.convert.BitOps;

class EncodingReader {
    private StreamReader stream;
    private OpenTypeFont3 context;

    public EncodingReader(OpenTypeFont3 context, StreamReader stream) {
        this.stream = stream;
        this.context = context;
    }

    public final void readEncoding(GlyphEncoding encoding) {
        // Exclusive upper bound for the glyph ids that are written into codes or used to look up
        // sids.
        int glyphCount = this.context.getTableDirectory().getEncoding().getCount();
        // Values above 1 point to an encoding stored in the font; 0 and 1 select the predefined ones.
        if (this.context.getDefaultTable().getHeader().encodingFormat > 1) {
            // The header field doubles as the stream offset of the encoding data.
            this.stream.seek(this.context.getDefaultTable().getHeader().encodingFormat);
            byte format = this.stream.readByte();
            // The low seven bits pick the layout and bit 0x80 flags supplements, so a format value
            // of 0x81 runs case 1 and then reads supplements; any other layout number reads no
            // code data here.
            switch ((byte) (BitOps.castInt(format, 6) & 0x7f)) {
                case 0: {
                    byte nCodes = this.stream.readByte();
                    // Glyph ids 1 to nCodes take one code byte each; the glyph != 0 test ends the
                    // loop if the byte counter wraps around to zero, after 255 steps.
                    for (byte glyph = 1; glyph != 0 && BitOps.castInt(glyph, 6) <= BitOps.castInt(nCodes, 6); glyph++) {
                        // The byte is read even for glyphs at or past glyphCount, which keeps the
                        // stream aligned with the data that follows.
                        byte code = this.stream.readByte();
                        if (BitOps.castInt(glyph, 6) < glyphCount) {
                            encoding.codes[BitOps.castInt(code, 6)] = BitOps.convertInt(glyph, 6);
                            encoding.sids[BitOps.castInt(code, 6)] = this.context.getTableDirectory().getHintTable().getSids()[BitOps.castInt(glyph, 6)];
                        }
                    }
                    break;
                }
                case 1: {
                    byte nRanges = this.stream.readByte();
                    int glyph = 1;
                    // Each range gives a first code and nLeft and covers nLeft + 1 consecutive
                    // codes, and glyph ids continue across ranges. Example: ranges (65, 2) then
                    // (97, 0) give codes 65, 66 and 67 glyphs 1, 2 and 3, and code 97 glyph 4.
                    for (int range = 0; range < BitOps.castInt(nRanges, 6); range++) {
                        byte code = this.stream.readByte();
                        byte nLeft = this.stream.readByte();
                        for (int k = 0; k < BitOps.castInt(nLeft, 6) + 1; k++) {
                            int index = BitOps.castInt(code, 6) + k;
                            if (index < encoding.codes.length && index < encoding.sids.length && glyph < glyphCount) {
                                encoding.codes[index] = glyph;
                                encoding.sids[index] = this.context.getTableDirectory().getHintTable().getSids()[BitOps.castInt(glyph, 8)];
                            }
                            // Increments even when the entry is skipped, so each later code still
                            // gets the glyph that its position in the ranges implies.
                            glyph++;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            // High bit set: supplementary code-to-name entries follow.
            if ((BitOps.castInt(Byte.valueOf(format), 6) & 0x80) != 0) {
                // Each supplement is a code byte followed by a two-byte sid. The sid is stored
                // even when no glyph carries it, and in that case codes keeps its earlier value
                // for that code.
                byte nSups = this.stream.readByte();
                for (int supplement = 0; supplement < BitOps.castInt(nSups, 6); supplement++) {
                    byte code = this.stream.readByte();

                    int sid = this.stream.readUShort();
                    encoding.sids[BitOps.castInt(code, 6)] = sid;
                    // The first glyph, counting up from 0, whose sid equals the supplement's sid
                    // becomes that code's glyph.
                    for (int glyph = 0; BitOps.convertInt(glyph, 8) < glyphCount; glyph++) {
                        if (BitOps.convertInt(Integer.valueOf(this.context.getTableDirectory().getHintTable().getSids()[BitOps.castInt(Integer.valueOf(glyph), 8)]), 8) == BitOps.convertInt(Integer.valueOf(sid), 8)) {
                            encoding.codes[BitOps.castInt(code, 6)] = glyph;
                            break;
                        }
                    }
                }
            }
        } else {
            // 0 selects the standard table and 1 the expert table, and each gives a sid for all
            // 256 codes.
            switch ((int) this.context.getDefaultTable().getHeader().encodingFormat) {
                case 0:
                    for (int code = 0; code <= 255; code++) {
                        encoding.sids[code] = StandardEncodings.instance().standardEncoding().getValue((byte) code);
                    }
                    break;
                case 1:
                    for (int code = 0; code <= 255; code++) {
                        encoding.sids[code] = StandardEncodings.instance().expertEncoding().getValue((byte) code);
                    }
                    break;
                default:
                    break;
            }
            // Resolves each nonzero sid to the lowest glyph, counting from 1, that carries it;
            // codes and sids must have at least 256 slots for this loop.
            for (int code = 0; code <= 255; code++) {
                if (BitOps.convertInt(Integer.valueOf(encoding.sids[code]), 8) != 0) {
                    boolean found = false;
                    for (int glyph = 1; BitOps.convertInt(glyph, 8) < glyphCount; glyph++) {
                        if (BitOps.convertInt(Integer.valueOf(this.context.getTableDirectory().getHintTable().getSids()[BitOps.castInt(Integer.valueOf(glyph), 8)]), 8) == BitOps.convertInt(Integer.valueOf(encoding.sids[code]), 8)) {
                            encoding.codes[code] = glyph;
                            found = true;
                            break;
                        }
                    }
                    // A sid that no glyph in the font carries clears both entries, so that code
                    // maps to glyph 0 with sid 0.
                    if (!found) {
                        encoding.codes[code] = 0;
                        encoding.sids[code] = 0;
                    }
                }
            }
        }
    }
}
