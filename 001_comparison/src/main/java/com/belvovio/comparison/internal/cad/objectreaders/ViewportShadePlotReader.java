/*
 * Extends ViewportReader with a shade plot mode, read and written as one bit short in the extra B
 * step, so the read and write sides stay symmetrical.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.lib.cad.core.io.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;

public class ViewportShadePlotReader extends ViewportReader {
    public ViewportShadePlotReader(CadViewport viewport, int size, ObjectContext context) {
        super(viewport, size, context);
    }

    @Override
    protected void readExtraB() {
        getViewport().setShadePlotMode(readBitShort());
    }

    @Override
    protected void writeExtraB() {
        Writer.writeBitShort(getViewport().getShadePlotMode());
    }
}
