/*
 * Viewport entity writer that differs only in writeExtras(): one zero byte is written right after
 * the xdata and before the fixed int 0.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.core.api.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;

public class ViewportEntityWriterLite extends ViewportEntityWriter {
    public ViewportEntityWriterLite(CadBitStream stream, CadViewport viewport, ObjectContext context) {
        super(stream, viewport, context);
    }

    @Override
    protected void writeExtras() {
        writeByte((byte) 0);
    }
}
