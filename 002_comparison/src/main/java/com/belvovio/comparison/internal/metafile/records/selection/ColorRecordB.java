/*
 * Record with type code 25: the colour parsed by ColorBase becomes the renderer's fill colour, the
 * counterpart of ColorRecord's stroke colour.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class ColorRecordB extends ColorBase {
    @Override
    public int recordType() {
        return 25;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        renderer.setFillColor(color);
    }
}
