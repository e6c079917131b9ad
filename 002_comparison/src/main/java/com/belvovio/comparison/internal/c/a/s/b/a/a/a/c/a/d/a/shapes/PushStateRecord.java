/*
 * Record of type 64 that keeps its superclass's parsing and, when rendered, only strokes the
 * renderer's path without filling it.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public final class PushStateRecord extends BoundedRecord {

    @Override
    public int getType() {
        return 64;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile file, int maxLen) throws WmfException {
        renderer.strokePath();
    }
}
