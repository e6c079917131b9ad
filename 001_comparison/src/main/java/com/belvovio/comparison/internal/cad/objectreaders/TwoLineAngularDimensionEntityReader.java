/*
 * Two-line angular dimension reader and writer that keeps text in a string table instead of the
 * bit stream. The table is loaded before the base read, prepared before the base write and flushed
 * only after it, so strings added by writeText during the write are included.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2LineAngularDimension;

public class TwoLineAngularDimensionEntityReader extends TwoLineAngularDimensionReader {
    public TwoLineAngularDimensionEntityReader(Cad2LineAngularDimension cad2LineAngularDimension, int i, ObjectContext objectContext) {
        super(cad2LineAngularDimension, i, objectContext);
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
        // Positions at the owner handle before the base trailer reads references.
        seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeExtraFields(CadBitStream cadBitStream) {
        // Records the written offset before the base extra fields go out.
        markWrittenOffset();
        super.writeExtraFields(cadBitStream);
    }
}
