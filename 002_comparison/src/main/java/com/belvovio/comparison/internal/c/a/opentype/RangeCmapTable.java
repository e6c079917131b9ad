/*
 * Reads character-code ranges, each mapping consecutively onto glyph indices from a start glyph,
 * and answers lookups by scanning them in order. readData must run before getGlyphIndex to fill
 * ranges, and it passes the reader on to CellDef.readData afterward.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.lang.convert.BitOps;

import java.util.Arrays;

/**
 * Maps ranges of character codes to consecutive glyph indices.
 */
public class RangeCmapTable extends CellDef {
    private RangeCmapTable.CmapRange[] ranges;

    RangeCmapTable(int i, int j, ContextSubtable contextSubtable) {
        super(i, j, contextSubtable);
    }

    @Override
    void readData(FontDataReader fontDataReader) {
        fontDataReader.readUInt32();
        fontDataReader.readUInt32();
        long l = fontDataReader.readUInt32();

        // Group counts above Integer.MAX_VALUE cannot size a Java array, so they throw
        // FormatException.
        if (BitOps.toLong(l, 10) > Integer.MAX_VALUE) {
            throw new FormatException("incorrect group count for cmap table");
        }

        int count = BitOps.toInt(l, 10);
        // The array grows by doubling from at most 256 toward count, so memory tracks the groups
        // actually read.
        RangeCmapTable.CmapRange[] items = new RangeCmapTable.CmapRange[Math.min(count, 256)];
        for (int i = 0; i < count; ++i) {
            if (i == items.length) {
                items = Arrays.copyOf(items, (int) Math.min((long) items.length * 2, count));
            }
            items[i] = new RangeCmapTable.CmapRange();
            items[i].startChar = fontDataReader.readUInt32();
            items[i].endChar = fontDataReader.readUInt32();
            items[i].startGlyph = fontDataReader.readUInt32();
        }
        this.ranges = items;

        super.readData(fontDataReader);
    }

    @Override
    public int getGlyphIndex(char c) {
        for (int i = 0; i < this.ranges.length; ++i) {
            if (c >= BitOps.toLong(this.ranges[i].startChar, 10) && c <= BitOps.toLong(this.ranges[i].endChar, 10)) {
                // The glyph is startGlyph plus the distance into the range, e.g. range 65–90 with
                // startGlyph 10 maps 'C' (67) to 12.
                return BitOps.toInt(BitOps.toLong(BitOps.toLong(this.ranges[i].startGlyph, 10) + c, 10) - BitOps.toLong(this.ranges[i].startChar, 10), 10);
            }

            // The scan stops once c lies below a range's start, so ranges must be stored in
            // ascending order for later ones to be reached.
            if (c < BitOps.toLong(this.ranges[i].endChar, 10) && c < BitOps.toLong(this.ranges[i].startChar, 10)) {
                break;
            }
        }

        // Codes in no range give glyph 0.
        return 0;
    }

    private static class CmapRange {
        /**
         * Start, end and start glyph are 32-bit values held in longs so the full unsigned range
         * fits.
         */
        public long startChar;
        public long endChar;
        public long startGlyph;
    }
}
