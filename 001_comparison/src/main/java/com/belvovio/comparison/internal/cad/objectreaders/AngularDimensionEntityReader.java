/*
 * Reads and writes an angular dimension whose text goes through a string table instead of sitting
 * inline in the bit stream. The table is loaded before the base read, set up before the base write
 * and flushed after it, so every readText and writeText call made by the base class finds a ready
 * table.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAngularDimension;

public class AngularDimensionEntityReader extends AngularDimensionReader {
    public AngularDimensionEntityReader(CadAngularDimension cadAngularDimension, int i, ObjectContext objectContext) {
        super(cadAngularDimension, i, objectContext);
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
        // The owner handle position is reached before the base trailer starts reading.
        seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeExtraFields(CadBitStream cadBitStream) {
        markWrittenOffset();
        super.writeExtraFields(cadBitStream);
    }
}
