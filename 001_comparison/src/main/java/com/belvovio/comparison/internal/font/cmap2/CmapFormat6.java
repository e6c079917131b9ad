/*
 * Maps one contiguous range of 16-bit codes to glyph indices from a trimmed table. read loads the
 * first code, the entry count and one glyph per entry, and getGlyphIndex subtracts the first code
 * to index the table. buildCmap walks the same range and pairs each mapped glyph with its
 * horizontal metrics.
 */
package com.belvovio.comparison.internal.font.cmap2;

import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;
import com.belvovio.comparison.internal.fonts.lookup.CharMapping;
import com.belvovio.comparison.internal.fonts.lookup.CmapTable;
import com.belvovio.comparison.internal.fonts.lookup.FontTable;
import com.belvovio.comparison.internal.fonts.lookup.HorizontalMetric;
import com.belvovio.comparison.internal.fonts.lookup.HorizontalMetricsTable;
import com.belvovio.comparison.internal.core.api.html.engine.lookup.WriteContext2;

public class CmapFormat6 extends CmapSubtable {
    private int firstCode;
    private int entryCount;
    private int[] glyphIdArray;

    public CmapFormat6(int platformId, int encodingId, FontTable font) {
        super(platformId, encodingId, font);
    }

    @Override
    public void read(FontDataReader reader) {
        // The two leading 16-bit header fields are read only to move the stream past them.
        reader.readUInt16();
        reader.readUInt16();
        firstCode = reader.readUInt16();
        entryCount = reader.readUInt16();
        glyphIdArray = new int[(entryCount & 0xffff)];
        for (int i = 0; i < (entryCount & 0xffff); i++)
            glyphIdArray[i] = reader.readUInt16();
        super.read(reader);
    }

    @Override
    public int getGlyphIndex(char c) {
        // Codes outside firstCode up to firstCode + entryCount (exclusive) give 0; with firstCode
        // 0x20 and 3 entries, 0x21 reads entry 1 and 0x23 gives 0.
        if (c >= (firstCode & 0xffff) && c < ((firstCode & 0xffff) + (entryCount & 0xffff)))
            return glyphIdArray[c - (firstCode & 0xffff)] & 0xffff;
        return 0;
    }

    @Override
    public CharMapping buildCmap(HorizontalMetricsTable hmtx) {
        CharMapping mapping = new CharMapping(((CmapTable) getFont()).hasSymbolMap());
        for (int code = (firstCode & 0xffff); code < ((firstCode & 0xffff) + (entryCount & 0xffff)); code++) {
            char c = (char) code;
            int glyphIndex = getGlyphIndex(c);
            // Codes whose entry is 0 are left out of the mapping.
            if (glyphIndex == 0)
                continue;
            HorizontalMetric metric = hmtx.getMetric(glyphIndex).copy();
            WriteContext2 mappingRecord = new WriteContext2(c, glyphIndex, metric.advanceWidth & 0xffff, metric.leftSideBearing);

            mapping.add(mappingRecord);
            if (mappingRecord.getPriority() == 0)
                mapping.addAlternate(mappingRecord);
        }
        return mapping;
    }
}
