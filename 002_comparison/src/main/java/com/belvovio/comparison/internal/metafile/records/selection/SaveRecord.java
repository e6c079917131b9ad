/*
 * Record with type code 33 whose rendering calls the renderer's save; its counterpart is
 * RestoreRecord, which calls restore with a parsed integer.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.base.EmptyRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class SaveRecord extends EmptyRecord {
    @Override
    public int recordType() {
        return 33;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        renderer.save();
    }
}
