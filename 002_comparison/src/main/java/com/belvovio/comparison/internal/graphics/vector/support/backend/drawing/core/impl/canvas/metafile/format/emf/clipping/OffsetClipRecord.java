/*
 * Record type 26 holding one point read by PointRecord. Rendering shifts the clip by passing the
 * point's x and y to translateClip.
 */
package com.belvovio.comparison.internal.graphics.vector.support.backend.drawing.core.impl.canvas.metafile.format.emf.clipping;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.graphics.vector.support.backend.drawing.core.impl.canvas.metafile.format.emf.records2.PointRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class OffsetClipRecord extends PointRecord {
    @Override
    public int getRecordType() {
        return 26;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws WmfException {
        // The coordinates go through exactly as read, with no unit or transform conversion in this
        // class.
        renderer.translateClip(this.position.x, this.position.y);
    }
}
