/*
 * Reads coverage data in two layouts by registering a body reader for each format with the base
 * class in both constructors. The handler passed to setFormat1 reads a count and a list of glyph
 * ids, each mapped to its position in the list. The one passed to setFormat2 reads ranges and maps
 * every glyph in a range to consecutive coverage indexes. getCount reports how many glyphs ended
 * up in the map.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps;

public class CoverageTable2 extends CoverageTable {
    CoverageTable2(long offset, long length) {
        super(offset, length);
        registerListeners();
    }

    CoverageTable2(long offset) {
        super(offset);
        registerListeners();
    }

    @Override
    protected String getFormatName() {
        return "Coverage";
    }

    public final int getCount() {
        return glyphIndexMap.getGlyphs().size();
    }

    /**
     * Both anonymous handlers override only readBody, so all other behaviour comes from
     * ClassDefinition and AnchorTable.
     */
    private void registerListeners() {
        setFormat1(new ClassDefinition() {
            @Override
            public void readBody(FontDataReader reader) {
                readRangeStarts(reader);
            }
        });
        setFormat2(new AnchorTable() {
            @Override
            public void readBody(FontDataReader reader) {
                readRangeGlyphs(reader);
            }
        });
    }

    /**
     * Glyph number i in the list gets coverage index i: the list [5, 9] maps glyph 5 to 0 and
     * glyph 9 to 1.
     */
    private void readRangeStarts(FontDataReader reader) {
        int rangesCount = BitOps.toInt32(reader.readUShort(), 8);
        for (int index = 0; index < rangesCount; index++) {
            int glyphStart = reader.readUShort();
            addGlyph(new IntValue(BitOps.toInt32(Integer.valueOf(glyphStart), 8)), index);
        }
    }

    private void readRangeGlyphs(FontDataReader reader) {
        int rangesCount = BitOps.toInt32(reader.readUShort(), 8);
        for (int index = 0; index < rangesCount; index++) {
            int glyphStart = BitOps.toInt32(reader.readUShort(), 8);
            int glyphFinal = BitOps.toInt32(reader.readUShort(), 8);
            int coverageIndex = BitOps.toInt32(reader.readUShort(), 8);
            // The range end is inclusive. Start 10, end 12 and coverageIndex 4 map 10→4, 11→5,
            // 12→6. An end below the start adds nothing.
            for (int glyph = glyphStart; glyph < glyphFinal + 1; glyph++) {
                addGlyph(new IntValue(glyph), coverageIndex + glyph - glyphStart);
            }
        }
    }

}
