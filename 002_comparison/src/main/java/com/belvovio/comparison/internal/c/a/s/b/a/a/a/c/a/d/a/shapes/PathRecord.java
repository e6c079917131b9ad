/*
 * Record type 0x4A whose rendering fills, through the renderer, the transform field inherited from
 * TransformRecord as a shape. All parsing of that value happens in the superclass.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.TransformRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class PathRecord extends TransformRecord {
    @Override
    public int type() {
        return 0x4A;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int objectIndex)
            throws WmfException {
        renderer.fillShape(this.transform);
    }
}
