/*
 * Arc length dimension reader whose text is taken from a string table. read loads the table before
 * the base read runs, so readText finds it ready.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArcLengthDimension;

public class ArcLengthDimensionEntityReader extends ArcLengthDimensionReader {
    public ArcLengthDimensionEntityReader(CadArcLengthDimension cadArcLengthDimension, int i, ObjectContext objectContext) {
        super(cadArcLengthDimension, i, objectContext);
    }

    @Override
    public void read() {
        loadStringTable();
        super.read();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }

    @Override
    protected void readTrailer() {
        // Moves to the owner handle position before the base trailer reads references.
        seekToOwnerHandle();
        super.readTrailer();
    }
}
