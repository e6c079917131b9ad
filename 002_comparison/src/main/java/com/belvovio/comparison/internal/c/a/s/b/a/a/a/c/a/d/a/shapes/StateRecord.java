package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.RectRecord;

/**
 * Fills the rectangle inherited from RectRecord, and only when renderer.isColorChanged() is true
 * also adds that rectangle as a shape. The fill happens on every render. Reports type 43.
 */
public final class StateRecord extends RectRecord {
    @Override
    public int getType() {
        return 43;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int wmfFlags) throws WmfException {
        renderer.fillShape(bounds);
        if (renderer.isColorChanged()) {
            renderer.addShape(bounds);
        }
    }
}
