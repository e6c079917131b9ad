/*
 * Checks a format-1 header, reads a count of 32-bit offsets, then loads one SeekableStream per
 * offset, each relative to this table, in the same order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.opentype;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.rendering.core.text.fonts.format.FontFormatException;
import com.belvovio.comparison.internal.rendering.core.text.fonts.io.FontReader;
import com.belvovio.comparison.internal.rendering.core.text.fonts.utils.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Mark Glyph Sets Table.
 */
public class MarkGlyphSetsTable extends MarkupNode {

    private int setCount;

    private ItemList<SeekableStream> markSets = new ItemList<SeekableStream>();

    MarkGlyphSetsTable(long offset, long tableOffset) {
        super(offset, tableOffset);
    }

    @Override
    void load(FontReader reader) {
        reader.seek(offset & 0xFFFFFFFFL);
        // the format must be 1
        int format = reader.readUInt16() & 0xffff;
        // Any format other than 1 aborts loading with a FontFormatException carrying the value
        // read.
        if (format != 1) {
            throw new FontFormatException(StringUtils.format("Incorrect format idenrifier = {0} for MarkGlyphSets table", new Object[]{format}));
        }

        setCount = (int) (reader.readUInt16() & 0xffff);

        // All offsets are gathered first so that loading the sets, which moves the reader, cannot
        // interleave with reading the offset array.
        ItemList<Long> coverageOffsets = new ItemList<Long>();
        // Get coverage table offsets
        for (int i = 0; i < setCount; i++) {
            // The 32-bit value is converted to a Long so it can be summed with the table offset
            // below.
            coverageOffsets.addItem((Long) TypeUtils.changeType(reader.readUInt32(), 10));
        }

        for (int i = 0; i < setCount; i++) {
            // The 32-bit offset is relative to this table's start, so this table's offset is added.
            markSets.addItem(loadTable(new SeekableStream((offset & 0xFFFFFFFFL) + coverageOffsets.get_Item(i)), reader));
        }
    }
}
