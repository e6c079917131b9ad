/*
 * Record type 67 carrying one int, read by IntRecord. Rendering passes that value unchanged to the
 * renderer's combinePendingClip, so the renderer decides what it means.
 */
package com.belvovio.comparison.internal.graphics.vector.support.backend.drawing.core.impl.canvas.metafile.format.emf.clipping;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.IntRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class ModeRecord extends IntRecord {
    @Override
    public int getRecordType() {
        return 67;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws WmfException {
        renderer.combinePendingClip(this.value);
    }
}
