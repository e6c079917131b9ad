/*
 * Variant of RotatedDimensionWriter that wraps the inherited write between writeHeader and
 * flushContext. It sends writeString to writeTextString and calls advancePosition before the
 * inherited beforeWrite.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRotatedDimension;

/**
 * AcDbRotatedDimension.
 */
public class RotatedDimensionRecorder extends RotatedDimensionWriter {

    public RotatedDimensionRecorder(CadBitStream stream, CadRotatedDimension dimension, ObjectContext context) {
        super(stream, dimension, context);
    }

    @Override
    public void write() {
        writeHeader();
        // The parent's body must sit between the header and the flush.
        super.write();
        flushContext();
    }

    @Override
    public void writeString(String value) {
        //overrides normal behavior
        writeTextString(value);
    }

    @Override
    protected void beforeWrite() {
        // advancePosition goes first, then the parent's beforeWrite.
        advancePosition();
        super.beforeWrite();
    }
}
