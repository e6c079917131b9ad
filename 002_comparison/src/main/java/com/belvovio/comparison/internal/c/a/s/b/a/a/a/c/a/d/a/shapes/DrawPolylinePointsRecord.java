package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

/**
 * Passes the points parsed by PointsRecord to the renderer's drawPolyline and reports type 4. Only
 * the type id and the renderer call set it apart from its sibling records.
 */
public final class DrawPolylinePointsRecord extends PointsRecord {
    @Override
    public int getType() {
        return 4;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int wmfFlags) throws WmfException {
        renderer.drawPolyline(points);
    }
}
