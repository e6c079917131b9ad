/*
 * Record of type 63 that keeps its superclass's parsing and, when rendered, fills the renderer's
 * path and then strokes it, in that order.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public final class PopStateRecord extends BoundedRecord {

    @Override
    public int getType() {
        return 63;
    }


    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile file, int maxLen) throws WmfException {
        renderer.fillPath();
        renderer.strokePath();
    }
}
