/*
 * Reads, looks up, builds and writes a segmented 16-bit character map. Parallel arrays give each
 * segment its end code, start code, delta and range offset, and a trailing glyph array serves
 * segments with nonzero range offsets. read fills the arrays from a stream, while init fills them
 * from a sorted char-to-glyph map with one single-character segment per entry. Either way, write
 * emits the same layout, getGlyphIndex searches the segments, and buildCmap expands every segment
 * into records with metrics.
 */
package com.belvovio.comparison.internal.font.cmap2;

import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataWriter;
import com.belvovio.comparison.internal.c.a.h.f.xml.SortedIntObjectMap;
import com.belvovio.comparison.internal.fonts.lookup.CharMapping;
import com.belvovio.comparison.internal.fonts.lookup.CmapTable;
import com.belvovio.comparison.internal.fonts.lookup.FontTable;
import com.belvovio.comparison.internal.fonts.lookup.HorizontalMetric;
import com.belvovio.comparison.internal.fonts.lookup.HorizontalMetricsTable;
import com.belvovio.comparison.internal.core.api.html.engine.lookup.WriteContext2;
import com.belvovio.comparison.internal.core.api.html.engine.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.core.api.html.engine.runtime.system.TiffImageException;
import com.belvovio.comparison.internal.core.api.html.engine.runtime.system.collections.generic.StreamSource2;
import com.belvovio.comparison.internal.core.api.html.engine.runtime.lang.TypeUtils;

public class CmapFormat4 extends CmapSubtable {
    /**
     * Header search fields, kept as read or as computed by init and written back unchanged.
     */
    public int searchRange;
    public int entrySelector;
    public int rangeShift;

    private static void writeArray(int[] array, FontDataWriter writer) {
        for (int element : array)
            writer.writeUShort(element);
    }

    private int segCount;
    public int getSegCount() {
        return segCount;
    }

    private int[] endCodes;

    public int[] getEndCodes() {
        return endCodes;
    }

    private int[] startCodes;

    public int[] getStartCodes() {
        return startCodes;
    }

    private int[] idDeltas;
    private int[] glyphIdArray;
    private int[] idRangeOffsets;
    private int language;

    private StreamSource2<Integer, Integer> glyphIdMap = new StreamSource2<>();

    public CmapFormat4(int platformId, int encodingId, FontTable font) {
        super(platformId, encodingId, font);
    }

    @Override
    public void read(FontDataReader reader) {
        int length = reader.readUInt16();
        language = reader.readUInt16() & 0xffff;
        // The header stores twice the segment count, so it is halved here and doubled again in
        // write.
        segCount = (reader.readUInt16() & 0xffff) / 2 & 0xffff;
        searchRange = reader.readUInt16() & 0xffff;
        entrySelector = reader.readUInt16() & 0xffff;
        rangeShift = reader.readUInt16() & 0xffff;

        endCodes = new int[segCount];
        for (int i = 0; i < endCodes.length; i++)
            endCodes[i] = reader.readUInt16() & 0xffff;

        reader.readUInt16(); //reserved

        startCodes = new int[segCount];
        idDeltas = new int[segCount];
        idRangeOffsets = new int[segCount];

        for (int i = 0; i < startCodes.length; i++)
            startCodes[i] = reader.readUInt16() & 0xffff;

        for (int i = 0; i < idDeltas.length; i++)
            idDeltas[i] = reader.readUInt16() & 0xffff;

        for (int i = 0; i < idRangeOffsets.length; i++)
            idRangeOffsets[i] = reader.readUInt16() & 0xffff;

        // Whatever the declared length leaves after the 16 fixed bytes and four 2-byte entries per
        // segment is the glyph array. Length 64 with 4 segments leaves (64 - 48) / 2 = 8 entries,
        // and a short length gives none.
        int count = Math.max(0, ((length & 0xffff) - (8 * segCount + 16)) / 2);
        glyphIdArray = new int[count];
        for (int i = 0; i < count; i++)
            glyphIdArray[i] = reader.readUInt16() & 0xffff;

        super.read(reader);
    }

    @Override
    public CharMapping buildCmap(HorizontalMetricsTable hmtx) {
        CharMapping mapping = new CharMapping(((CmapTable) getFont()).hasSymbolMap());
        for (int i = 0; i < segCount; i++)
            for (int j = startCodes[i]; j <= endCodes[i]; j++) {
                // Every code in a segment gets a record, glyph 0 included; code 0xFFFF is given
                // glyph 0 without a lookup.
                int glyphIndex = j < 0xffff ? getGlyphIndex((char) j) : 0;
                HorizontalMetric metric = hmtx.getMetric(glyphIndex).copy();
                WriteContext2 mappingRecord = new WriteContext2((char) j, glyphIndex, metric.advanceWidth & 0xffff, metric.leftSideBearing);

                mapping.add(mappingRecord);
                if (mappingRecord.getPriority() == 0)
                    mapping.addAlternate(mappingRecord);
            }
        return mapping;
    }

    @Override
    public void write(FontDataWriter writer) {
        writer.writeUShort(4); //format
        // The length uses the same formula read uses, so the glyph array count survives a write
        // and re-read.
        writer.writeUShort(16 + getSegCount() * 8 + glyphIdArray.length * 2); //length
        writer.writeUShort(language);

        writer.writeUShort(getSegCount() * 2);
        writer.writeUShort(searchRange);
        writer.writeUShort(entrySelector);
        writer.writeUShort(rangeShift);

        writeArray(endCodes, writer);
        writer.writeUShort(0); // reserved
        writeArray(startCodes, writer);
        writeArray(idDeltas, writer);
        writeArray(idRangeOffsets, writer);
        writeArray(glyphIdArray, writer);
    }

    @Override
    public int getGlyphIndex(char c) {
        // Segments are scanned in order; the break on a code below a segment's start relies on end
        // codes ascending.
        for (int i = 0; i < segCount; i++)
            if (c <= endCodes[i] && startCodes[i] <= c) {
                if (idRangeOffsets[i] <= 0) {
                    // With no range offset the glyph is the code plus the delta modulo 65536;
                    // deltas are stored unsigned, so delta 65533 and code 65 give 62.
                    int gs = (idDeltas[i] + (int) c) % 65536;
                    return gs;
                }

                // idRangeOffset counts bytes from the segment's own slot in idRangeOffsets, so
                // halving it and subtracting the segCount - i slots left before the glyph array
                // gives a glyph array index. segCount 4, i 1, offset 8 and c - start 2 give 4 + 2
                // - 3 = 3.
                int idx = (idRangeOffsets[i] / 2) + (c - startCodes[i]) - (segCount - i);

                // A nonzero entry gets the delta added and is masked to 16 bits; an index outside
                // the array falls through to the next segment.
                if (idx >= 0 && idx < glyphIdArray.length)
                    return glyphIdArray[idx] != 0 ? (glyphIdArray[idx] + idDeltas[i]) & 0xffff : 0;
            } else if (c <= endCodes[i])
                break;
        return 0;
    }

    public void init(SortedIntObjectMap charMap) {
        // The map must end with 0xFFFF mapped to glyph 0, which becomes the final segment.
        int missingIndex = charMap.getCount() - 1;
        if (charMap.getKeyByIndex(missingIndex) != '\uffff')
            throw new TiffImageException("Last character is supposed to be the 0xffff (the missing character).");
        if (TypeUtils.convertTo(charMap.getByIndex(missingIndex), int.class) != 0)
            throw new TiffImageException("Glyph index for the missing character is expected to be zero.");

        segCount = charMap.getCount() & 0xffff;
        // By this formula, 5 segments give searchRange 8, entrySelector 2 and rangeShift 2.
        searchRange = 2 << TypeUtils.clamp(FloatFormatter.floor(FloatFormatter.log(segCount) / FloatFormatter.log(2)), 14); // 2 * 2^floor(log2(segCount))
        entrySelector = TypeUtils.clamp(FloatFormatter.log(searchRange / 2.0) / FloatFormatter.log(2), 14);
        rangeShift = 2 * segCount - searchRange;

        endCodes = new int[segCount];
        startCodes = new int[segCount];
        idDeltas = new int[segCount];
        idRangeOffsets = new int[segCount];
        glyphIdArray = new int[] {};

        for (int i = 0; i < charMap.getCount(); i++) {
            int charCode = charMap.getKeyByIndex(i);
            int glyphIndex = (Integer) TypeUtils.convertTo(charMap.getByIndex(i), int.class);
            // Each character becomes its own segment, with start equal to end and idDelta set to
            // glyph minus code. Range offsets stay 0, so getGlyphIndex takes the delta path; code
            // 65 mapped to glyph 36 gives delta -29.
            endCodes[i] = charCode;
            startCodes[i] = charCode;
            idDeltas[i] = glyphIndex - charCode;
        }
    }
}
