/*
 * Fills the shade hook of ViewportDataWriter with the viewport's shade plot mode as a short. It is
 * written after the display block from ViewportDetailWriter and before the lighting hook.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.core.api.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;

public class ViewportShadeWriter extends ViewportDetailWriter {
    public ViewportShadeWriter(CadBitStream stream, CadViewport entity, ObjectContext context) {
        super(stream, entity, context);
    }

    @Override
    protected void writeShadeExtras() {
        writeShortValue(getViewport().getShadePlotMode());
    }
}
