/*
 * Glyph store whose nested list holds glyph records, each pairing a glyph index with a used flag
 * that the separate predicate classes test.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontsubset;

import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.GlyphStore;
import com.belvovio.comparison.internal.collections3.ItemList;

public class GlyphRecordStore implements GlyphStore {
    static class RecordList {
        static class GlyphRecord {
            public int glyphIndex;
            public boolean used;
        }

        private ItemList<GlyphRecord> records = new ItemList<GlyphRecord>();

        /**
         * The private constructor means only code inside GlyphRecordStore can create a RecordList.
         */
        private RecordList() {
        }
    }
}
