/*
 * Record type 29 holding a rectangle read by RectRecord. Rendering calls applyClip with that
 * rectangle and mode 4.
 */
package com.belvovio.comparison.internal.graphics.vector.support.backend.drawing.core.impl.canvas.metafile.format.emf.clipping;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.RectRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class PolyFillModeRecord extends RectRecord {
    @Override
    public int getRecordType() {
        return 29;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws WmfException {
        // Unlike ClipRectRecord, bounds is passed raw here, so a negative width or height reaches
        // applyClip unchanged.
        renderer.applyClip(this.bounds, 4);
    }
}
