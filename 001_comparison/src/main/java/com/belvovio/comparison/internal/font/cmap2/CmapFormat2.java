/*
 * Looks up glyphs for a mixed one- and two-byte encoding. read loads 256 sub-header keys indexed
 * by the first byte, one sub-header per distinct key, and one shared array covering every
 * sub-header's glyph range. getGlyphIndex uses the first byte to pick a sub-header and the second
 * byte to index its range. Characters become bytes through the base class, which converts through
 * big5 only for the (3, 4) platform and encoding pair. buildCmap probes all 65536 char values and
 * keeps those with a nonzero glyph.
 */
package com.belvovio.comparison.internal.font.cmap2;

import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;
import com.belvovio.comparison.internal.fonts.lookup.CharMapping;
import com.belvovio.comparison.internal.fonts.lookup.CmapTable;
import com.belvovio.comparison.internal.fonts.lookup.FontTable;
import com.belvovio.comparison.internal.fonts.lookup.HorizontalMetric;
import com.belvovio.comparison.internal.fonts.lookup.HorizontalMetricsTable;
import com.belvovio.comparison.internal.core.api.html.engine.lookup.WriteContext2;
import com.belvovio.comparison.internal.core.api.html.engine.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.core.api.html.engine.runtime.system.DomUtils;
import com.belvovio.comparison.internal.core.api.html.engine.runtime.system.LittleEndianConverter;
import com.belvovio.comparison.internal.core.api.html.engine.runtime.system.collections.generic.TopologyRasterizer;
import com.belvovio.comparison.internal.core.api.html.engine.runtime.lang.CloneableBase;
import com.belvovio.comparison.internal.core.api.html.engine.runtime.lang.TextRecordData;
import com.belvovio.comparison.internal.core.api.html.engine.runtime.lang.TypeUtils;

public class CmapFormat2 extends CmapSubtable {
    private int[] subHeaderKeys = new int[256];
    private SubHeader[] subHeaders;
    private int[] glyphIndexArray;
    /**
     * Stream offset of the first entry read into glyphIndexArray; getGlyphIndex subtracts it to
     * turn absolute offsets into array positions.
     */
    private long minOffset;

    static {
        // Registers a SubHeader factory with TypeUtils when the class loads, before read asks
        // TypeUtils for SubHeader's element type to create the sub-header array.
        TypeUtils.register (SubHeader.class, new TextRecordData() {
            public SubHeader newSubHeader() { return new SubHeader(); }
            @Override
            public Object createInstance()  { return newSubHeader();  }
        });
    }

    public CmapFormat2(int platformId, int encodingId, FontTable font) {
        super(platformId, encodingId, font);
    }

    @Override
    public void read(FontDataReader reader) {
        reader.readUInt16();
        reader.readUInt16();
        // The map only collects distinct keys, and its size sets how many sub-headers follow the
        // key table.
        TopologyRasterizer subHeaderSet = new com.belvovio.comparison.internal.core.api.html.engine.runtime.system.collections.generic.ItemMap<Integer, Object>();
        for (int i = 0; i < 256; i++) {
            subHeaderKeys[i] = reader.readUInt16() & 0xffff;
            if (!subHeaderSet.containsKey(subHeaderKeys[i]))
                subHeaderSet.addItem(subHeaderKeys[i], null);
        }

        subHeaders = (SubHeader[]) ArrayHelper.toArray(ArrayHelper.create(TypeUtils.getElementType(SubHeader.class), subHeaderSet.size()));
        // minOffset starts at the last stream byte and maxOffset at 0, so the first sub-header
        // moves both. With no sub-headers, the array size below clamps to 0.
        minOffset = reader.getStream().getLength() - 1;
        long maxOffset = 0;
        for (int i = 0; i < subHeaders.length; i++) {
            subHeaders[i] = new SubHeader();
            subHeaders[i].firstCode = reader.readUInt16();
            subHeaders[i].entryCount = reader.readUInt16();
            subHeaders[i].idDelta = reader.readInt16();
            subHeaders[i].idRangeOffset = reader.readUInt16();
            // idRangeOffset counts from its own field, which starts two bytes before this position
            subHeaders[i].glyphIdArrayOffset = reader.getStream().getPosition() - 2;
            // track the stream range spanned by all sub-headers' glyph index data
            long startOff = reader.getStream().getPosition() - 2 + (subHeaders[i].idRangeOffset & 0xffff);
            // Each entry is two bytes: position 102 after the field, idRangeOffset 20 and
            // entryCount 4 give a start of 120 and an end of 128.
            long endOff = reader.getStream().getPosition() - 2 + (subHeaders[i].idRangeOffset & 0xffff)
                    + (subHeaders[i].entryCount & 0xffff) * 2;
            if (startOff < minOffset)
                minOffset = startOff;
            if (endOff > maxOffset)
                maxOffset = endOff;
        }

        glyphIndexArray = new int[(int) Math.max(0L, (maxOffset - minOffset) / 2)];
        // The reader seeks back to the smallest start so one pass reads every sub-header's range;
        // each sub-header later finds its slice by offset.
        reader.getStream().seek(minOffset, 0);
        for (long i = 0; i < glyphIndexArray.length; i++)
            glyphIndexArray[(int) i] = reader.readUInt16();
        super.read(reader);
    }

    @Override
    public int getGlyphIndex(char c) {
        // bytes[0] is used as the lead byte; for the (3, 4) pair encodeChar replaces the bytes
        // with their big5 form.
        byte[] bytes = LittleEndianConverter.toBytes((short) c);
        if (!isUnicodeEncoding())
            bytes = encodeChar(c);
        byte low = bytes[0];
        byte high = low;
        int subHeaderIndex = 0;
        if (bytes.length > 1) {
            // Keys hold the sub-header index times 8, so key 16 selects sub-header 2. Key 0
            // selects sub-header 0 and treats the code as one byte, looking up the same byte
            // again.
            subHeaderIndex = subHeaderKeys[low & 0xFF] / 8;
            if (subHeaderIndex != 0)
                high = bytes[1];
        }

        if (subHeaderIndex < 0 || subHeaderIndex >= subHeaders.length)
            return 0;
        // Lookup works on a copy, leaving the stored sub-header untouched.
        SubHeader subHeader = subHeaders[subHeaderIndex].copy();
        if ((subHeader.firstCode & 0xffff) <= (high & 0xff) && (high & 0xff) < (subHeader.firstCode & 0xffff) + (subHeader.entryCount & 0xffff)) {
            // glyphIdArrayOffset 100, idRangeOffset 20, minOffset 110, firstCode 0x40 and byte
            // 0x42 give (120 - 110) / 2 + 2 = 7.
            int ptr = (int) ((subHeader.glyphIdArrayOffset + (subHeader.idRangeOffset & 0xffff) - minOffset) / 2
                    + ((high & 0xff) - (subHeader.firstCode & 0xffff)));
            if (ptr < 0 || ptr >= glyphIndexArray.length)
                return 0;
            int p = glyphIndexArray[ptr] & 0xffff;
            // A zero entry stays 0; any other entry has idDelta added modulo 65536.
            if (p != 0)
                p = (p + subHeader.idDelta) % (65536);
            return p;
        }

        return 0;
    }

    @Override
    public CharMapping buildCmap(HorizontalMetricsTable hmtx) {
        CharMapping mapping = new CharMapping(((CmapTable) getFont()).hasSymbolMap());
        // The counter is a char, so the break after 0xFFFF is what ends the loop; incrementing
        // past 0xFFFF would wrap to 0 and repeat forever.
        for (char c = 0; ; c++) {
            int glyphIndex = getGlyphIndex(c);
            if (glyphIndex > 0) {
                HorizontalMetric metric = hmtx.getMetric(glyphIndex).copy();
                WriteContext2 mappingRecord = new WriteContext2(c, glyphIndex, metric.advanceWidth & 0xffff, metric.leftSideBearing);

                mapping.add(mappingRecord);
                if (mappingRecord.getPriority() == 0)
                    mapping.addAlternate(mappingRecord);
            }
            if (c >= 0xFFFF)
                break;
        }
        return mapping;
    }

    /**
     * Holds one sub-header record plus glyphIdArrayOffset, the stream position its idRangeOffset
     * is measured from. copy, clone and Clone return field-by-field copies, and equals compares
     * all five fields.
     */
    private static class SubHeader extends CloneableBase {
        public int firstCode;
        public int entryCount;
        public short idDelta;
        public int idRangeOffset;
        public long glyphIdArrayOffset;

        public SubHeader() {
        }

        public void copyTo(SubHeader target) {
            target.firstCode = this.firstCode;
            target.entryCount = this.entryCount;
            target.idDelta = this.idDelta;
            target.idRangeOffset = this.idRangeOffset;
            target.glyphIdArrayOffset = this.glyphIdArrayOffset;
        }

        public SubHeader copy() {
            SubHeader target = new SubHeader();
            this.copyTo(target);
            return target;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean sameAs(SubHeader other) {
            return other.firstCode == this.firstCode &&
                    other.entryCount == this.entryCount &&
                    other.idDelta == this.idDelta &&
                    other.idRangeOffset == this.idRangeOffset &&
                    other.glyphIdArrayOffset == this.glyphIdArrayOffset;
        }

        @Override
        public boolean equals(Object obj) {
            if (DomUtils.referenceEquals(null, obj)) return false;
            if (DomUtils.referenceEquals(this, obj)) return true;
            return (obj instanceof SubHeader) && this.sameAs((SubHeader) obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }
}
