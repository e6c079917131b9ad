/*
 * Record with type code 61 whose rendering calls the renderer's closePath; it keeps no fields and
 * inherits everything else from EmptyRecord.
 */
package com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.path;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.base.EmptyRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class ClosePathRecord extends EmptyRecord {
    @Override
    public int recordType() {
        return 61;
    }

    @Override
    public void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        // Nothing parsed feeds this call, so the metafile and flags arguments go unused here.
        renderer.closePath();
    }
}
