/*
 * Reads a glyph count, a lookup count, the input classes after the first glyph and the sequence
 * lookup records, then checks each record's index against the glyph count.
 */
package com.belvovio.comparison.internal.c.a.cd.f.opentype;

import com.belvovio.comparison.internal.rendering.core.text.fonts.io.FontReader;
import com.belvovio.comparison.internal.collections3.ItemList;

public class SequenceRuleTable extends RuleTable {

    private int glyphCount;

    private ItemList<SequenceLookupRecord> sequenceLookups = new ItemList<SequenceLookupRecord>();

    private ItemList<Integer> inputClasses = new ItemList<Integer>();

    public SequenceRuleTable() {
    }

    @Override
    void load(FontReader reader) {
        int actionCount;
        reader.seek(offset & 0xFFFFFFFFL);
        glyphCount = reader.readUInt16() & 0xffff;
        actionCount = reader.readUInt16() & 0xffff;
        // glyphCount - 1 values are read; e.g. glyphCount 3 with actionCount 1 reads two classes,
        // then one index/lookup pair.
        for (int i = 0; i < glyphCount - 1; i++) {
            inputClasses.addItem((int) reader.readUInt16());
        }
        for (int i = 0; i < actionCount; i++) {
            sequenceLookups.addItem(new SequenceLookupRecord((int) reader.readUInt16(), (int) reader.readUInt16()));
        }
        // Validate read sequence lookups
        validateSequenceIndices(sequenceLookups, glyphCount);
    }
}
