/*
 * Fills a CharCodeMap for the font in two passes. The first gives every glyph a character code,
 * taken either from an encoding block read through the stream reader or from one of three
 * predefined encodings. The second builds the reverse table from code to glyph index. Encoding
 * offsets 0 to 2 select the predefined tables, and larger values are used as a stream position.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps;

class CharCodeMapBuilder {
    private StreamReader reader;

    private OpenTypeFont3 font;

    public CharCodeMapBuilder(OpenTypeFont3 otf, StreamReader reader) {
        this.reader = reader;
        font = otf;
    }

    public final void fillCodes(CharCodeMap map) {
        int glyphsCount = font.getTableDirectory().getMaxp().getNumGlyphs();
        map.setCodes(new int[glyphsCount]);

        // Values 0, 1 and 2 name predefined encodings; anything larger is a position in the
        // stream.
        if (font.getDefaultTable().getEncodingInfo().encodingOffset > 2) {
            reader.seek(font.getDefaultTable().getEncodingInfo().encodingOffset);
            byte format = reader.readByte();
            // Format values other than 0, 1 and 2 leave every code at 0.
            switch (format) {
                case 0:
                    // Glyph 0 is skipped and keeps code 0; each later glyph takes one unsigned
                    // short.
                    for (int i = 1; i < glyphsCount; i++) {
                        map.getCodes()[i] = reader.readUShort();
                    }

                    break;
                case 1:
                case 2: {
                    // Each range is a first code plus a count of extra codes, one byte wide in
                    // format 1 and two bytes in format 2. For example, firstCode 65 with subSize 2
                    // gives the next three glyphs the codes 65, 66 and 67. Ranges stop at the
                    // glyph count.
                    for (int i = 1; i < glyphsCount; ) {

                        int firstCode = reader.readShort();

                        int subSize;
                        if (BitOps.unsignedValue(Byte.valueOf(format), 6) == 1) {
                            subSize = BitOps.unsignedValue(reader.readByte(), 6);
                        } else {
                            subSize = BitOps.unsignedValue(reader.readShort(), 8);
                        }

                        for (int k = 0; (i < glyphsCount && (k <= subSize)); k++, i++) {
                            map.getCodes()[i] = (int) (firstCode + k);
                        }
                    }
                }
                break;
            }
        } else {
            switch ((int) font.getDefaultTable().getEncodingInfo().encodingOffset) {
                case 0:
                    for (int i = 0; i < glyphsCount; i++) {
                        map.getCodes()[i] = (int) (StandardEncodings.getEncodings().getEncoding0().getCode((byte) i));
                    }

                    break;
                case 1:
                    for (int i = 0; i < glyphsCount; i++) {
                        map.getCodes()[i] = (int) (StandardEncodings.getEncodings().getEncoding1().getCode((byte) i));
                    }

                    break;
                case 2:
                    for (int i = 0; i < glyphsCount; i++) {
                        map.getCodes()[i] = (int) (StandardEncodings.getEncodings().getEncoding2().getCode((byte) i));
                    }

                    break;
            }
        }

        // The reverse table needs one slot for every code from 0 up to the highest code, hence the
        // maximum plus one.
        int maxGlyphCode = 0;

        for (int i = 0; i < glyphsCount; i++) {
            if (BitOps.intValue(map.getCodes()[i], 8) > BitOps.intValue(maxGlyphCode, 8)) {
                maxGlyphCode = (int) (map.getCodes()[i]);
            }
        }

        maxGlyphCode++;
        map.setIndexes(new int[BitOps.intValue(maxGlyphCode, 8)]);
        for (int i = 0; i < BitOps.intValue(maxGlyphCode, 8); i++) {
            map.getIndexes()[i] = 0;
        }

        // Where several glyphs share a code, the highest glyph index wins; codes that no glyph
        // uses map to glyph 0.
        for (int glyphIndex = 0; glyphIndex < glyphsCount; glyphIndex++) {
            map.getIndexes()[BitOps.unsignedValue(map.getCodes()[glyphIndex], 8)] = BitOps.intValue(glyphIndex, 9);
        }
    }
}
