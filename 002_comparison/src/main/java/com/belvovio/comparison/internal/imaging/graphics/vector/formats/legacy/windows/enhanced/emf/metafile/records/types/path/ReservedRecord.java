/*
 * Record with type code 66 that overrides only recordType, so parsing and rendering are whatever
 * EmptyRecord provides.
 */
package com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.path;

import com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.base.EmptyRecord;

public final class ReservedRecord extends EmptyRecord {
    @Override
    public int recordType() {
        return 66;
    }
}
