/*
 * Variant of ViewTableFullWriter whose setViewMode override writes nothing, so write() leaves out
 * the short that normally comes before the visibility bit; everything else is inherited.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.core.api.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.api.cad.fileformats.cad.cadtables.CadViewTableObject;

public class ViewTableNoTitleWriter extends ViewTableFullWriter {
    public ViewTableNoTitleWriter(CadBitStream stream, CadViewTableObject entity, ObjectContext context) {
        super(stream, entity, context);
    }

    @Override
    protected void setViewMode(short value) {
    }
}
