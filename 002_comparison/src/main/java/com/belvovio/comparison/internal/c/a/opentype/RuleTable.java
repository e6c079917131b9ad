package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.lib.core.runtime.collections.generic.ItemList;
import com.belvovio.comparison.internal.lib.core.runtime.lang.operators.BitOps;
import com.belvovio.comparison.internal.lib.core.runtime.lang.system.Disposable;
import com.belvovio.comparison.internal.lib.core.runtime.lang.system.StringUtil;

import java.util.Iterator;

/**
 * Base class for Rule Lookup subtables representation.
 */
public abstract class RuleTable extends TableBase {
    /**
     * Creates a new instance with zero offset.
     */
    RuleTable() {
        super(0);
    }

    /**
     * Loads the table from the specified reader at the specified offset
     * relative to the table offset.
     */
    final void load(long tableOffset, long offset, FontDataReader reader) {
        // A zero offset would point back at the parent table, so it is rejected.
        if (offset == 0) {
            throw new FormatException("Trying to load table with zero offset");
        }

        // The absolute position is wrapped to unsigned 32 bits. For example tableOffset 256 plus
        // offset 32 gives 288.
        this.offset = BitOps.castToUInt32(tableOffset + offset, 11);
        read(reader, null);
    }

    /**
     * Validates sequence indices in specified sequence records.
     *
     * @param seqRecords     Input sequence records
     * @param inputSequences Input glyph count
     */
    static void validateSequenceIndices(ItemList<GlyphSequenceEntry> seqRecords,
                                        int inputSequences) {
        Iterator<GlyphSequenceEntry> iterator = seqRecords.getEnumerator();
        try {
            // Each glyph index must be below inputSequences. With inputSequences 0, any record
            // fails.
            while (iterator.hasNext()) {
                if (BitOps.castToUInt16(iterator.next().getGlyphIndex(), 8) > inputSequences - 1)
                    throw new FormatException(StringUtil.concat("Incorrect sequence index in rule table", " exceeds input glyph count"));
            }
        } finally {
            if (BitOps.is(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }
    }
}
