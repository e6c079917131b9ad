/*
 * Diametric dimension reader and writer that routes text through a string table. read loads the
 * table before the base read. write sets a table up, lets the base write add strings through
 * writeText, then flushes it, so the flush must stay last.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDiametricDimension;

public class DiametricDimensionEntityReader extends DiametricDimensionReader {
    public DiametricDimensionEntityReader(CadDiametricDimension cadDiametricDimension, int i, ObjectContext objectContext) {
        super(cadDiametricDimension, i, objectContext);
    }

    @Override
    public void read() {
        loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream cadBitStream) {
        initWriteStringTable();
        super.write(cadBitStream);
        flushStringTable();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }

    @Override
    public void writeText(String str) {
        addStringToTable(str);
    }

    @Override
    protected void readTrailer() {
        // Seeks to the owner handle before the base trailer starts.
        seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeExtraFields(CadBitStream cadBitStream) {
        // The offset is recorded before the base writes its extra fields.
        markWrittenOffset();
        super.writeExtraFields(cadBitStream);
    }
}
