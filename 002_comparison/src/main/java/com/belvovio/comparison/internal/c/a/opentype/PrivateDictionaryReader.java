/*
 * Reads a table at its offset: two 16-bit counts, then a run of single values and a run of value
 * pairs, and checks the pairs against the first count.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.rendering.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.rendering.system.runtime.helpers.BitOps;

public class PrivateDictionaryReader extends RuleTable {
    private ItemList<GlyphSequenceEntry> pairs;
    private ItemList<Integer> singles;
    private int stemCount;

    public PrivateDictionaryReader() {
        this.pairs = new ItemList<GlyphSequenceEntry>();
        this.singles = new ItemList<Integer>();
    }

    @Override
    void read(final FontDataReader reader, final Class<? extends Object> deferredClass) {
        reader.seek(BitOps.toLong(this.offset, 10));
        this.stemCount = BitOps.toInt(reader.readUShort(), 8);
        final int pairCount = BitOps.toInt(reader.readUShort(), 8);
        // Only stemCount - 1 single values follow the counts, e.g. a count of 4 reads three
        // values, and a count of 0 or 1 reads none.
        for (int i = 0; i < this.stemCount - 1; ++i) {
            this.singles.addItem(reader.readUShort());
        }
        for (int i = 0; i < pairCount; ++i) {
            this.pairs.addItem(new GlyphSequenceEntry(reader.readUShort(), reader.readUShort()));
        }
        validateSequenceIndices(this.pairs, this.stemCount);
    }
}
