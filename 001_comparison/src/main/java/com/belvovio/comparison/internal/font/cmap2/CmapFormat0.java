/*
 * Maps character codes 0 to 255 to glyph indices through a fixed 256-byte table that read loads
 * once and getGlyphIndex then queries. buildCmap walks all 256 codes, joins each mapped glyph with
 * its horizontal metrics and collects the records in a CharMapping.
 */
package com.belvovio.comparison.internal.font.cmap2;

import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;
import com.belvovio.comparison.internal.fonts.lookup.CharMapping;
import com.belvovio.comparison.internal.fonts.lookup.CmapTable;
import com.belvovio.comparison.internal.fonts.lookup.FontTable;
import com.belvovio.comparison.internal.fonts.lookup.HorizontalMetric;
import com.belvovio.comparison.internal.fonts.lookup.HorizontalMetricsTable;
import com.belvovio.comparison.internal.core.api.html.engine.lookup.WriteContext2;

public class CmapFormat0 extends CmapSubtable {
    private byte[] glyphIdArray;

    public CmapFormat0(int platformId, int encodingId, FontTable font) {
        super(platformId, encodingId, font);
    }

    @Override
    public void read(FontDataReader reader) {
        // The two 16-bit header fields ahead of the table are read only to move the stream past
        // them.
        reader.readUInt16();
        reader.readUInt16();
        glyphIdArray = new byte[256];
        for (int i = 0; i < glyphIdArray.length; i++)
            glyphIdArray[i] = reader.readByte();
        super.read(reader);
    }

    @Override
    public int getGlyphIndex(char c) {
        // Each byte is masked with 0xFF so entries above 127 stay positive, e.g. byte 0xC8 gives
        // glyph 200; codes above 255 map to glyph 0.
        return c >= 0 && c <= 255 ? glyphIdArray[c] & 0xFF : 0;
    }

    @Override
    public CharMapping buildCmap(HorizontalMetricsTable hmtx) {

        CharMapping mapping = new CharMapping(((CmapTable) getFont()).hasSymbolMap());
        for (char c = 0; c <= 255; c++) {
            int glyphIndex = getGlyphIndex(c);
            // Glyph 0 means unmapped here, so such codes get no record.
            if (glyphIndex == 0)
                continue;
            HorizontalMetric metric = hmtx.getMetric(glyphIndex).copy();
            WriteContext2 mappingRecord = new WriteContext2(c, glyphIndex, metric.advanceWidth & 0xFFFF, metric.leftSideBearing);

            mapping.add(mappingRecord);
            if (mappingRecord.getPriority() == 0)
                mapping.addAlternate(mappingRecord);
        }
        return mapping;
    }
}
