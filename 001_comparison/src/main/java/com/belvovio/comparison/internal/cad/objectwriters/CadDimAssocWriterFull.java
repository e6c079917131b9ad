/*
 * Wraps the inherited write with writeHeader before and flushContext after. Class names are
 * encoded with writeString2 instead of the inherited writeString, and advancePosition runs between
 * the last osnap point record and the handle list.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.drawing.cad.fileformats.cad.cadobjects.dimassoc.CadDimAssoc;

public class CadDimAssocWriterFull extends CadDimAssocWriter {
    public CadDimAssocWriterFull(CadBitStream cadStream, CadDimAssoc dimAssoc, ObjectContext context) {
        super(cadStream, dimAssoc, context);
    }

    @Override
    public void write() {
        writeHeader();
        super.write();
        flushContext();
    }

    @Override
    public void writeString(String value) {
        writeString2(value);
    }

    @Override
    protected void beforeWrite() {
        advancePosition();
        super.beforeWrite();
    }
}
