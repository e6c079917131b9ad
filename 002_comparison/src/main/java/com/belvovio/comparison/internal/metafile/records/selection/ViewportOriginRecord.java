/*
 * Record with type code 12 that passes the point inherited from AnchorRecord to the renderer as
 * the viewport origin, alongside DimensionRecord's viewport extent.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.AnchorRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class ViewportOriginRecord extends AnchorRecord {
    @Override
    public int recordType() {
        return 12;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        // The Point object is handed over whole, unlike StyleFlagsRecord, which splits it into
        // separate coordinates.
        renderer.setViewportOrigin(point);
    }
}
