/*
 * Record with type code 13 holding a point inherited from AnchorRecord; rendering splits it into x
 * and y and passes them as the two arguments of setStyleFlags.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.AnchorRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class StyleFlagsRecord extends AnchorRecord {
    @Override
    public int recordType() {
        return 13;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        renderer.setStyleFlags(point.x, point.y);
    }
}
