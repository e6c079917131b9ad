/*
 * Filter matching glyph records whose index, taken as its low 16 bits, equals the shared
 * LineReader default index; for example 0x10005 compares as 5.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontsubset;

import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.LineReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;

class GlyphRecordStore$3 extends Predicate2<GlyphRecordStore.RecordList.GlyphRecord> {
    @Override
    public boolean test(GlyphRecordStore.RecordList.GlyphRecord item) {
        return (0xFFFF & item.glyphIndex) == LineReader.getInstance().getDefaultIndex();
    }
}
