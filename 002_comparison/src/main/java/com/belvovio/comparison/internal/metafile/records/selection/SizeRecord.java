/*
 * Record with type code 9 whose parsed Dimension becomes the renderer's window extent on
 * rendering, and which also exposes that Dimension through getSize.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.awt.Dimension;

public final class SizeRecord extends SizeBase {
    @Override
    public int recordType() {
        return 9;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        renderer.setWindowExtent(size);
    }

    /**
     * Returns the field itself, so the result is null until parse has run.
     */
    public Dimension getSize() {
        return this.size;
    }
}
