/*
 * Concrete reader for revolved surfaces that wraps the inherited read and write in prepare calls
 * and adds a finish call once writing returns. Text is kept in a string table in place of the
 * inherited text routines.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.external.vendor.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRevolvedSurface;

public class RevolvedSurfaceReader extends RevolvedSurfaceBase {
    public RevolvedSurfaceReader(CadRevolvedSurface revolvedSurface, int offset, ObjectContext context) {
        super(revolvedSurface, offset, context);
    }

    @Override
    public void read() {
        prepareRead();
        super.read();
    }


    @Override
    public void write(CadBitStream bitStream) {
        prepareWrite();
        super.write(bitStream);
        // Reached only when super.write returns normally; an exception there propagates without
        // this call.
        finishWrite();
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
        prepareTrailerRead();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream bitStream) {
        prepareTrailerWrite();
        super.writeTrailer(bitStream);
    }

}
