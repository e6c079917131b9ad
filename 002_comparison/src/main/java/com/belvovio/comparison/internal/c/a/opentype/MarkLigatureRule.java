/*
 * Looks up glyphs in groups of 32-bit code ranges, each group mapping its codes to consecutive
 * glyph ids that begin at startId. readTable skips two 32-bit header values, reads a fixed
 * 8192-byte block into lookup, then reads the group records. getGlyph scans the groups in order.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.runtime.helpers.BitOps;

public class MarkLigatureRule extends CmapSubtable {
    private byte[] lookup;
    private RangeRecord[] ranges;

    MarkLigatureRule(int subTableVersion, int subTableType, ContextSubtable owner) {
        super(subTableVersion, subTableType, owner);
    }

    @Override
    void readTable(FontDataReader reader) {
        reader.readUInt32();
        reader.readUInt32();
        lookup = new byte[8192];
        for (int i = 0; i < lookup.length; i++) {
            lookup[i] = reader.readByte();
        }
        // The declared count is capped by what the remaining bytes can hold, so reading cannot run
        // past the data: with 100 bytes left, at most 8 groups are read.
        long nGroups = reader.readUInt32();
        // each group record holds three 32-bit values
        long maxGroups = Math.max((reader.getLength() - reader.getPosition()) / 12, 0);
        if (nGroups > maxGroups) {
            nGroups = maxGroups;
        }
        ranges = new RangeRecord[BitOps.toInt32(nGroups, 10)];
        for (int i = 0; i < BitOps.toUInt32(nGroups, 10); i++) {
            ranges[i] = new RangeRecord();
            ranges[i].start = reader.readUInt32();
            ranges[i].end = reader.readUInt32();
            ranges[i].startId = reader.readUInt32();
        }
        super.readTable(reader);
    }

    @Override
    public int getGlyph(char charCode) {
        for (int i = 0; i < ranges.length; i++) {
            if (charCode >= BitOps.toUInt32(ranges[i].start, 10) && charCode <= BitOps.toUInt32(ranges[i].end, 10)) {
                // Glyph ids run on from startId: for a group from 0x100 to 0x1FF with startId 50,
                // code 0x105 gives 55.
                return BitOps.toInt32(BitOps.toUInt32(BitOps.toUInt32(ranges[i].startId, 10) + charCode, 10) - BitOps.toUInt32(ranges[i].start, 10), 10);
            } else if (charCode < BitOps.toUInt32(ranges[i].end, 10) && charCode < BitOps.toUInt32(ranges[i].start, 10)) {
                break;
            }
        }
        return 0;
    }

    private static class RangeRecord {
        public long start;
        public long end;
        public long startId;

    }
}
