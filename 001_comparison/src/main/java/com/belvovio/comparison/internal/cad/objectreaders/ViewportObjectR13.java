/*
 * R13 variant of the viewport record. It adds one post-flag bit after the long: read discards it
 * and write emits false, which keeps both directions aligned.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.bundled.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;

public class ViewportObjectR13 extends ViewportObject {
    public ViewportObjectR13(CadViewport cadObject, int typeCode, ObjectContext bitContext) {
        super(cadObject, typeCode, bitContext);
    }

    @Override
    protected void readPostFlags() {
        this.readBit();
    }

    @Override
    protected void writePostFlags() {
        Writer.writeBit(false);
    }
}
