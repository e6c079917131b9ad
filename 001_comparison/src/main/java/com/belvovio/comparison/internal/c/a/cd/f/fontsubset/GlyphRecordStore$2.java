/*
 * Filter that keeps only the glyph records whose used flag is set.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontsubset;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;

class GlyphRecordStore$2 extends Predicate2<GlyphRecordStore.RecordList.GlyphRecord> {
    @Override
    public boolean test(GlyphRecordStore.RecordList.GlyphRecord item) {
        return item.used;
    }
}
