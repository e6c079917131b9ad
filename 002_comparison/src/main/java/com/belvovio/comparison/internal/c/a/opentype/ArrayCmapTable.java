/*
 * Reads a glyph array covering one run of character codes from firstCode and answers lookups by
 * indexing into it. readData fills the fields getGlyphIndex uses, then hands the reader on to
 * CellDef.readData.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.lang.convert.BitOps;

import java.util.Arrays;

/**
 * Maps a contiguous range of character codes, starting at a first code, to glyph indices.
 */
public class ArrayCmapTable extends CellDef {
    private int[] glyphIds;
    private long firstCode;
    private long entryCount;

    ArrayCmapTable(int i, int j, ContextSubtable contextSubtable) {
        super(i, j, contextSubtable);
    }

    @Override
    void readData(FontDataReader fontDataReader) {
        fontDataReader.readUInt32();
        fontDataReader.readUInt32();
        this.firstCode = fontDataReader.readUInt32();
        this.entryCount = fontDataReader.readUInt32();
        // Counts above Integer.MAX_VALUE cannot size a Java array, so they throw FormatException.
        if (BitOps.toLong(this.entryCount, 10) > Integer.MAX_VALUE) {
            throw new FormatException("incorrect entry count for cmap table");
        }

        int count = BitOps.toInt(this.entryCount, 10);
        // Capacity starts at no more than 256 and doubles, capped at count, as entries arrive; for
        // 1000 entries it grows 256, 512, 1000.
        int[] ids = new int[Math.min(count, 256)];

        for (int i = 0; i < count; ++i) {
            if (i == ids.length) {
                ids = Arrays.copyOf(ids, (int) Math.min((long) ids.length * 2, count));
            }
            ids[i] = fontDataReader.readUShort();
        }
        this.glyphIds = ids;

        super.readData(fontDataReader);
    }

    @Override
    public int getGlyphIndex(char c) {
        // Codes outside [firstCode, firstCode + entryCount) give glyph 0; with firstCode 65 and 3
        // entries, 'B' reads glyphIds[1].
        return c >= BitOps.toLong(this.firstCode, 10) && c < BitOps.toLong(BitOps.toLong(this.firstCode, 10) + BitOps.toLong(this.entryCount, 10), 10) ? BitOps.toInt(this.glyphIds[BitOps.toInt(c - BitOps.toLong(this.firstCode, 10), 10)], 8) : 0;
    }
}
