/*
 * Record with type code 60 that, when rendered, calls the renderer's endPathMode; it holds no
 * state and defines no parsing of its own beyond EmptyRecord.
 */
package com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.path;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.base.EmptyRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class EndPathModeRecord extends EmptyRecord {
    @Override
    public int recordType() {
        return 60;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        // No argument besides the renderer is used, so the whole effect lies in the renderer's
        // handling of this call.
        renderer.endPathMode();
    }
}
