/*
 * Record with type code 10 holding a point inherited from AnchorRecord; rendering passes that
 * point unchanged as the renderer's window origin, next to SizeRecord's window extent.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.AnchorRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class RectRecord extends AnchorRecord {
    @Override
    public int recordType() {
        return 10;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        renderer.setWindowOrigin(point);
    }
}
