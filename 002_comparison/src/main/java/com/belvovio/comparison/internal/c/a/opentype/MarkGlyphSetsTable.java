/*
 * Reads a mark glyph sets table from its offset: a format number that must be 1, a set count, that
 * many 32-bit offsets, and one coverage table per offset, kept in order in glyphSets.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.thirdparty.ported.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.lang.StringUtil;

public class MarkGlyphSetsTable extends TableBase {
    private int glyphSetCount;
    private ItemList<CoverageTable2> glyphSets = new ItemList<CoverageTable2>();

    MarkGlyphSetsTable(long offset, long defaultPositioningType) {
        super(offset, defaultPositioningType);
    }

    @Override
    void read(FontDataReader reader, Class<? extends Object> positioningtype) {
        reader.seek(BitOps.toInt64(offset, 10));

        // Any format other than 1 stops the read with a FormatException before the count is read.
        int format = BitOps.toInt32(reader.readUShort(), 8);

        if (format != 1)
            throw new FormatException(StringUtil.format("Incorrect format idenrifier = {0} for MarkGlyphSets table",
                    BitOps.box(Integer.valueOf(format))));


        glyphSetCount = BitOps.toInt32(reader.readUShort(), 8);

        // All offsets are collected in one pass while the reader is still on the offset array; the
        // coverage tables are read only after that.
        ItemList<Long> offsetList = new ItemList<Long>();

        for (int i = 0; i < glyphSetCount; i++) {
            offsetList.addItem(BitOps.toBoxedLong(reader.readUInt32(),
                    10));
        }

        // With this table at offset 100 and a stored offset of 24, the coverage table is read from
        // 124. A count of zero leaves glyphSets empty.
        for (int i = 0; i < glyphSetCount; i++) {
            // Offsets are relative to this table's start, so this table's offset is added.
            glyphSets.addItem(
                    readTable(new CoverageTable2(offset + offsetList.
                                    get_Item(i)),
                            reader, CoverageTable2.class));
        }
    }
}
