/*
 * Record with type code 68 whose rendering calls the renderer's endPath; like the other path
 * records here, it adds no fields to EmptyRecord.
 */
package com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.path;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.base.EmptyRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class EndPathRecord extends EmptyRecord {
    @Override
    public int recordType() {
        return 68;
    }

    @Override
    public void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        // Metafile and flags are ignored; what ending the path does is decided entirely by the
        // renderer.
        renderer.endPath();
    }
}
