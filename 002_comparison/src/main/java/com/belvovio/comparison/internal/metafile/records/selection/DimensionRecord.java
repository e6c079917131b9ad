/*
 * Record with type code 11: SizeBase parses a Dimension, and rendering passes it as the viewport
 * extent, while SizeRecord uses the same kind of parsed size for the window extent.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class DimensionRecord extends SizeBase {
    @Override
    public int recordType() {
        return 11;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        renderer.setViewportExtent(size);
    }
}
