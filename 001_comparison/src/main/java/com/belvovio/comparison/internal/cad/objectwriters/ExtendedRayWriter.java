/*
 * Keeps RayWriter's two-point layout but replaces writeEncodedString with writeString2 for
 * strings. It also brackets the write between writeHeader and flushContext.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRay;

public class ExtendedRayWriter extends RayWriter {
    public ExtendedRayWriter(CadBitStream cadBitStream, CadRay cadRay, ObjectContext objectContext) {
        super(cadBitStream, cadRay, objectContext);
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
        // advancePosition runs just before the inherited beforeWrite step.
        this.advancePosition();
        super.beforeWrite();
    }
}
