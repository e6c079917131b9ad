/*
 * Builds a glyph-to-class mapping from a ClassDef table through the CoverageTable machinery. The
 * constructor registers two body readers: one reads a start glyph followed by one class value per
 * glyph, and the other reads glyph ranges that share a class. The base class decides which reader
 * runs for a table. Both readers record results only through addClass.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.runtime.helpers.BitOps;

public class ClassDefReader extends CoverageTable {
    ClassDefReader(long relativeOffset, long startPoint) {
        super(relativeOffset, startPoint);
        this.addReader(new ClassDefinition() {
            @Override
            public void readBody(FontDataReader reader) {
                ClassDefReader.this.readClassDefs(reader);
            }
        });
        this.addReader(new AnchorTable() {
            @Override
            public void readBody(FontDataReader reader) {
                ClassDefReader.this.readClassRanges(reader);
            }
        });
    }

    @Override
    protected String getFormatName() {
        return "ClassDef";
    }

    // Start glyph and count, then one class value per consecutive glyph.
    private void readClassDefs(FontDataReader reader) {
        // Reads in stream order: the start glyph, then the count, then that many class values. The
        // i-th value belongs to the glyph offset i from startGlyph, so the table stores no glyph
        // ids.
        int startGlyph = reader.readUShort();
        int glyphCount = BitOps.masked(reader.readUShort(), 8);
        int glyphId = 0;
        for (int igid = 0; igid < glyphCount; igid++) {
            glyphId = BitOps.extract(BitOps.masked(startGlyph, 8) + igid, 9);
            int classValue = BitOps.masked(reader.readUShort(), 8);
            this.addClass(new IntValue(BitOps.masked(Integer.valueOf(glyphId), 8)), classValue);
        }
    }

    // Ranges of glyphs (start, end inclusive), each range sharing one class value.
    private void readClassRanges(FontDataReader reader) {
        int rangeCount = BitOps.masked(reader.readUShort(), 8);
        int start = 0;
        int end = 0;
        int classValue = 0;
        for (int i = 0; i < rangeCount; i++) {
            start = BitOps.masked(reader.readUShort(), 8);
            end = BitOps.masked(reader.readUShort(), 8);
            classValue = BitOps.masked(reader.readUShort(), 8);
            // The upper bound is inclusive. Start 5, end 7 and class 2 assign class 2 to glyphs 5,
            // 6 and 7. An end below start adds nothing.
            for (int glyphId = start; glyphId < end + 1; glyphId++) {
                this.addClass(new IntValue(glyphId), classValue);
            }
        }
    }
}
