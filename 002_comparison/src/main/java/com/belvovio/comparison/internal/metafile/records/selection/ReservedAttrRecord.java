/*
 * Record with type code 52; only recordType is overridden, so EmptyRecord supplies all other
 * behaviour.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.base.EmptyRecord;

public final class ReservedAttrRecord extends EmptyRecord {
    @Override
    public int recordType() {
        return 52;
    }
}
