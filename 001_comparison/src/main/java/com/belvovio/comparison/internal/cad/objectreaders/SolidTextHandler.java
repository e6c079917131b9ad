/*
 * Solid reader and writer that keeps its strings in a separate table. The table is loaded before
 * read, set up before write and flushed after it. The trailer is read after seeking to the owner
 * handle and written after recording the current offset.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSolid;

public class SolidTextHandler extends SolidHandler {
    public SolidTextHandler(final CadSolid solid, final int version, final ObjectContext objectContext) {
        super(solid, version, objectContext);
    }

    @Override
    public void read() {
        loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream cadStream) {
        initWriteStringTable();
        super.write(cadStream);
        // Flushing follows super.write, so the strings that writeText added while the body was
        // written are included.
        flushStringTable();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }

    @Override
    public void writeText(String value) {
        addStringToTable(value);
    }

    @Override
    protected void readTrailer() {
        seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream cadStream) {
        markWrittenOffset();
        super.writeTrailer(cadStream);
    }
}
