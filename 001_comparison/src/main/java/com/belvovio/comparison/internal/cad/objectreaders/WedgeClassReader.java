/*
 * Wedge class reader whose text comes from a string table.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshWedgeClass;

public class WedgeClassReader extends WedgeReader {
    public WedgeClassReader(CadAcshWedgeClass cadAcshWedgeClass, int i, ObjectContext objectContext) {
        super(cadAcshWedgeClass, i, objectContext);
    }

    @Override
    public void read() {
        // Loading must come before super.read so any readText call finds the table.
        loadStringTable();
        super.read();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }

    @Override
    protected void readTrailer() {
        // The owner handle position is sought first, so the base trailer starts there.
        seekToOwnerHandle();
        super.readTrailer();
    }
}
