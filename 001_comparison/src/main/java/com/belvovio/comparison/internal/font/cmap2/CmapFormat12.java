/*
 * Maps one contiguous run of character codes to glyph indices. read takes the start code, the run
 * length and a glyph array, and getGlyphIndex offsets into that array. buildCmap walks the run
 * within the 16-bit char range and pairs each mapped glyph with its horizontal metrics.
 */
package com.belvovio.comparison.internal.font.cmap2;

import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;
import com.belvovio.comparison.internal.fonts.lookup.CharMapping;
import com.belvovio.comparison.internal.fonts.lookup.CmapTable;
import com.belvovio.comparison.internal.fonts.lookup.FontTable;
import com.belvovio.comparison.internal.fonts.lookup.HorizontalMetric;
import com.belvovio.comparison.internal.fonts.lookup.HorizontalMetricsTable;
import com.belvovio.comparison.internal.core.api.html.engine.lookup.WriteContext2;

public class CmapFormat12 extends CmapSubtable {
    private long startCharCode;
    private long numChars;
    private int[] glyphIdArray;

    public CmapFormat12(int platformId, int encodingId, FontTable font) {
        super(platformId, encodingId, font);
    }

    @Override
    public void read(FontDataReader reader) {
        reader.readUInt32();
        reader.readUInt32();
        startCharCode = reader.readUInt32();
        numChars = reader.readUInt32();
        // The glyph array length is capped by the 16-bit entries left in the stream, so a large
        // numChars never asks for more entries than exist; with numChars 1000 and 600 bytes left,
        // 300 entries are read.
        long available = (reader.getStream().getLength() - reader.getStream().getPosition()) / 2;
        int count = (int) Math.max(0L, Math.min(numChars & 0xFFFFFFFFL, available));
        glyphIdArray = new int[count];
        for (int i = 0; i < count; i++)
            glyphIdArray[i] = reader.readUInt16();
        super.read(reader);
    }

    @Override
    public int getGlyphIndex(char c) {
        // The upper bound is exclusive and computed in 32 bits; a code inside the run but past the
        // capped array still yields 0.
        if (c >= (startCharCode & 0xFFFFFFFFL) && c < ((startCharCode & 0xFFFFFFFFL) + (numChars & 0xFFFFFFFFL) & 0xFFFFFFFFL)) {
            long index = c - (startCharCode & 0xFFFFFFFFL);
            if (index >= 0 && index < glyphIdArray.length)
                return glyphIdArray[(int) index] & 0xFFFF;
        }
        return 0;
    }

    @Override
    public CharMapping buildCmap(HorizontalMetricsTable hmtx) {
        CharMapping mapping = new CharMapping(((CmapTable) getFont()).hasSymbolMap());
        // The last code is clamped to Character.MAX_VALUE and the loop counts in a long, so it
        // ends even when the run reaches 0xFFFF. The inclusive bound visits one code past the run,
        // which getGlyphIndex answers with 0: start 0x20 with 3 chars visits 0x20 to 0x23.
        long lastCode = Math.min(((startCharCode & 0xFFFFFFFFL) + (numChars & 0xFFFFFFFFL) & 0xFFFFFFFFL), (long) Character.MAX_VALUE);
        for (long code = startCharCode & 0xFFFFFFFFL; code <= lastCode; code++) {
            char c = (char) code;
            int glyphIndex = getGlyphIndex(c);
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
