/*
 * R2000 variant of the viewport record. A raw long follows the extended data as the preamble: read
 * discards it and write emits 0 in the same place.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.bundled.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;

public class ViewportObjectR2000 extends ViewportObject {
    public ViewportObjectR2000(CadViewport cadObject, int typeCode, ObjectContext bitContext) {
        super(cadObject, typeCode, bitContext);
    }

    @Override
    protected void readPreamble() {
        this.readRowLong();
    }

    @Override
    protected void writePreamble() {
        Writer.writeRowLong(0L);
    }

}
