/*
 * Path-start record with type code 59 that defines no fields or parsing of its own, leaving those
 * to EmptyRecord; rendering only calls the renderer's beginPath.
 */
package com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.path;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.base.EmptyRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public class BeginPathRecord extends EmptyRecord {
    @Override
    public int recordType() {
        return 59;
    }

    @Override
    public void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        // The metafile and flags arguments are not consulted, so the effect depends only on the
        // renderer's current state.
        renderer.beginPath();
    }
}
