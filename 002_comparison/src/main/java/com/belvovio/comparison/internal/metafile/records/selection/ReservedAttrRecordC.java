/*
 * Single-integer record with type code 115; apart from recordType, everything comes from
 * IntRecord.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.base.IntRecord;

public final class ReservedAttrRecordC extends IntRecord {
    @Override
    public int recordType() {
        return 115;
    }
}
