/*
 * Record with type code 18 carrying one integer in the value field inherited from IntRecord;
 * rendering passes it unchanged to the renderer's setBackgroundMode.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.base.IntRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class BackgroundModeRecord extends IntRecord {
    @Override
    public int recordType() {
        return 18;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        // No range check is made here, so whatever integer the record holds reaches the renderer
        // as is.
        renderer.setBackgroundMode(value);
    }
}
