/*
 * Reads a trimmed cmap subtable: one contiguous run of character codes starting at startCode, with
 * one glyph id per code. readTable must fill the fields before getGlyphIndex can look anything up.
 * buildGlyphMap walks the run through getGlyphIndex and records each nonzero glyph.
 */
package com.belvovio.comparison.internal.font.cmap;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.font.CmapEntry;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.font.CmapMap;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.font.CmapRecord;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.font.GlyphInfo;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.font.GlyphTable;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.font.TrueTypeFont;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.ConstructorMethodFlag;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.BinaryReader;

public class TrimmedCmapSubtable extends CmapSubtable {

    /**
     The first character code of the subrange.
     */
    private long startCode;
    /**
     The number of characters in the subrange.
     */
    private long glyphCount;
    /**
     The glyph indexes.
     */
    private int[] glyphIds;

    public TrimmedCmapSubtable(int platformId, int encodingId, CmapRecord record) {
        super(platformId, encodingId, record);
    }

    /**
     * Reads length and language (both ignored), then startCode, glyphCount and one id per
     * character, and only then the base readTable.
     */
    @Override
    @ConstructorMethodFlag
    public void readTable(BinaryReader reader) {
        @SuppressWarnings("unused")
        long length = reader.readLong();
        @SuppressWarnings("unused")
        long lang = reader.readLong();
        startCode = reader.readLong();
        glyphCount = reader.readLong();

        int count = TypeUtils.toInt(glyphCount, 10);
        long remaining = reader.getSource().getLength() - reader.getSource().getPosition();
        // A negative count, or one larger than the bytes left in the source, is rejected before
        // the array is allocated.
        if (count < 0 || count > remaining) {
            throw new IllegalStateException("Invalid glyph count in cmap subtable: " + glyphCount);
        }

        glyphIds = new int[count];
        for (int i = 0; i < count; i++) {
            glyphIds[i] = reader.readUnsignedInt();
        }

        super.readTable(reader);
    }


    /**
     * Example: startCode 32 and glyphCount 3 map codes 32 to 34 onto glyphIds[0..2]; code 35 or 31
     * gives 0.
     */
    @Override
    public int getGlyphIndex(char charCode) {
        if ((int) charCode >= TypeUtils.toInt(startCode, 10) && (int) charCode < TypeUtils.toInt(TypeUtils.toInt(startCode, 10) + TypeUtils.toInt(glyphCount, 10), 10)) {
            return TypeUtils.toUnsignedInt(glyphIds[(int) ((int) charCode - TypeUtils.toInt(startCode, 10))], 8);
        }

        return 0;
    }

    @Override
    public CmapMap buildGlyphMap(GlyphTable glix) {
        CmapMap map = new CmapMap(((TrueTypeFont) getFont()).getGlyphCount());
        // The loop runs to one past the run, where getGlyphIndex returns 0 and nothing is added.
        // The Character.MAX_VALUE test keeps the (char) cast from wrapping.
        for (int i = TypeUtils.toInt(startCode, 10); i <= TypeUtils.toInt(TypeUtils.toInt(startCode, 10) + TypeUtils.toInt(glyphCount, 10), 10) && i <= Character.MAX_VALUE; i++) {
            int gindex = getGlyphIndex((char) i);
            if (gindex != 0) {
                GlyphInfo info = glix.getGlyphInfo(gindex);
                CmapEntry entry = new CmapEntry((char) i, gindex, info.code & 0xFFFF, info.extra);
                map.add(entry);
                if (entry.getDepth() == 0) map.addRootEntry(entry);
            }
        }

        return map;
    }
}
