/*
 * Record with type code 27 that holds one point inherited from PointRecord; rendering passes its x
 * and y to the renderer's moveTo as two separate coordinates rather than as a Point.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.base.PointRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class EllipseRecord extends PointRecord {
    @Override
    public int recordType() {
        return 27;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        renderer.moveTo(point.x, point.y);
    }
}
