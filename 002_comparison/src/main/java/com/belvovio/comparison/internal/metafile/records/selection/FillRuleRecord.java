/*
 * Record with type code 19 carrying one integer in the value field inherited from IntRecord;
 * rendering forwards it unchanged to the renderer's setFillRule.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.imaging.graphics.vector.formats.legacy.windows.enhanced.emf.metafile.records.types.base.IntRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

public final class FillRuleRecord extends IntRecord {
    @Override
    public int recordType() {
        return 19;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int flags) throws WmfException {
        // The integer is not checked against any set of rules here; interpreting it is left to the
        // renderer.
        renderer.setFillRule(value);
    }
}
