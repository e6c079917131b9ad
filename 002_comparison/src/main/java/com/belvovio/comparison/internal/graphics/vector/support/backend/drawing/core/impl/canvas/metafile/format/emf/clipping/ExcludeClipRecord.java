/*
 * Reports record type 28; its parse and render behaviour come from EmptyRecord.
 */
package com.belvovio.comparison.internal.graphics.vector.support.backend.drawing.core.impl.canvas.metafile.format.emf.clipping;

import com.belvovio.comparison.internal.graphics.vector.support.backend.drawing.core.impl.canvas.metafile.format.emf.records2.EmptyRecord;

public final class ExcludeClipRecord extends EmptyRecord {
    @Override
    public int getRecordType() {
        return 28;
    }
}
