/*
 * Record with type code 24: ColorBase parses the colour, and rendering makes it the renderer's
 * stroke colour.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class ColorRecord extends ColorBase {
    @Override
    public int recordType() {
        return 24;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        // Set by ColorBase.parse, so parse must run before rendering for a real colour to be
        // passed.
        renderer.setStrokeColor(color);
    }
}
