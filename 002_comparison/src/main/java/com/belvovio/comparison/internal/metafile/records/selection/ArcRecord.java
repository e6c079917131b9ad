/*
 * Record with type code 73 that takes all other behaviour from TransformRecord unchanged.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.TransformRecord;

public final class ArcRecord extends TransformRecord {
    @Override
    public int recordType() {
        return 73;
    }
}
