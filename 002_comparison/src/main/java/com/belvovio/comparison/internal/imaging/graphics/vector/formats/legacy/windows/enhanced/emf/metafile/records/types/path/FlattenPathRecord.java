/*
 * Record with type code 65 that, on rendering, asks the renderer to flatten its path; it adds no
 * fields and defines no parsing beyond EmptyRecord.
 */
package com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.path;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.base.EmptyRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class FlattenPathRecord extends EmptyRecord {
    @Override
    public int recordType() {
        return 65;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        // The call takes no arguments, so the outcome depends only on the path state the renderer
        // already holds.
        renderer.flattenPath();
    }
}
