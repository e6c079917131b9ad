/*
 * Reads a fixed 256-byte glyph array after two discarded 16-bit fields, then passes the reader on
 * to CellDef.readData.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.lang.convert.BitOps;

/**
 * Maps 8-bit character codes to glyph indices through a 256-entry array.
 */
public class ByteCmapTable extends CellDef {
    private byte[] glyphIds;

    ByteCmapTable(int i, int j, ContextSubtable contextSubtable) {
        super(i, j, contextSubtable);
    }

    @Override
    void readData(FontDataReader fontDataReader) {
        fontDataReader.readUShort();
        fontDataReader.readUShort();
        this.glyphIds = new byte[256];

        // Exactly 256 entries are read, one per code 0 to 255.
        for (int i = 0; i < this.glyphIds.length; ++i) {
            this.glyphIds[i] = fontDataReader.readUByte();
        }

        super.readData(fontDataReader);
    }

    @Override
    public int getGlyphIndex(char c) {
        // Codes above 0xFF give glyph 0; lower ones index directly, e.g. 'A' reads glyphIds[65].
        return c >= 0 && c <= 0xff ? BitOps.toInt(Byte.valueOf(this.glyphIds[c]), 6) : 0;
    }
}
