/*
 * A variant of EntityListObjectWriter with the same field layout. It wraps the base write between
 * writeHeader and flushContext, sends strings through writeString2 and fills the prepareFlags slot
 * with one true bit. It also calls advancePosition just before the inherited handle-reference
 * step.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.objects.ScaleObject;

public class ExtendedEntityListObjectWriter extends EntityListObjectWriter {
    public ExtendedEntityListObjectWriter(CadBitStream cadBitStream, ScaleObject scaleObject, ObjectContext objectContext) {
        super(cadBitStream, scaleObject, objectContext);
    }

    @Override
    protected void prepareFlags() {
        this.writeBit(true);
    }

    @Override
    public void writeString(String value) {
        this.writeString2(value);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    protected void beforeWrite() {
        this.advancePosition();
        super.beforeWrite();
    }
}
