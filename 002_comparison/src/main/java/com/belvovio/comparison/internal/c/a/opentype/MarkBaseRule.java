/*
 * Looks up glyphs in a table that covers one contiguous run of character codes, with one 16-bit
 * glyph id per code from startCode on; codes outside the run map to glyph 0.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.runtime.helpers.BitOps;

public class MarkBaseRule extends CmapSubtable {
    private int startCode;
    private int glyphCount;
    private int[] glyphIds;

    MarkBaseRule(int subTableVersion, int subTableType, ContextSubtable owner) {
        super(subTableVersion, subTableType, owner);
    }

    @Override
    void readTable(FontDataReader reader) {
        // The two leading 16-bit fields are skipped.
        reader.readUShort();
        reader.readUShort();
        startCode = reader.readUShort();
        glyphCount = reader.readUShort();
        glyphIds = new int[BitOps.toUInt16(glyphCount, 8)];
        for (int i = 0; i < BitOps.toUInt16(glyphCount, 8); i++) {
            glyphIds[i] = reader.readUShort();
        }
        super.readTable(reader);
    }

    @Override
    public int getGlyph(char charCode) {
        // The run is half-open: with startCode 32 and glyphCount 3, codes 32 to 34 hit, and code
        // 33 returns glyphIds[1].
        if (charCode >= BitOps.toUInt16(startCode, 8) && charCode < BitOps.toInt32(startCode, 8) + BitOps.toInt32(glyphCount, 8)) {
            return BitOps.toInt32(glyphIds[charCode - BitOps.toInt32(startCode, 8)], 8);
        }
        return 0;
    }

}
