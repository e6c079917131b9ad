/*
 * Record type 22 whose single integer, read by IntRecord into value, is passed to the renderer as
 * the text alignment setting when the record is rendered.
 */
package com.belvovio.comparison.internal.rendering.engine.graphics.core.formats.vector.metafiles.gdi.metafile.records.standard.selection;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.IntRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class NodeImpl extends IntRecord {
    @Override
    public int type() {
        return 22;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int recordIndex)
            throws WmfException {
        renderer.setTextAlign(value);
    }
}
