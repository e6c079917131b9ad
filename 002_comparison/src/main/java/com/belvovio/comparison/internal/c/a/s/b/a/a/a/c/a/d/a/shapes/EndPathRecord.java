/*
 * Record type 0x3E whose payload is only the rectangle read by BoundedRecord. Rendering ignores
 * that rectangle and asks the renderer to fill its current path.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class EndPathRecord extends BoundedRecord {

    @Override
    public int type() {
        return 0x3E;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int objectIndex)
            throws WmfException {
        renderer.fillPath();
    }
}
