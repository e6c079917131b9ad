/*
 * Ordinate dimension handler whose text lives in a separate string table. Reading loads the table
 * first and takes text from it; writing opens a table before the body, adds text to it instead of
 * writing it inline, and flushes it once the object is written.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.lib.core.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionOrdinate;

public class OrdinateDimensionTextHandler extends OrdinateDimensionHandler {
    public OrdinateDimensionTextHandler(CadDimensionOrdinate ordinate, int objId, ObjectContext reader) {
        super(ordinate, objId, reader);
    }

    @Override
    public void read() {
        loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream bitWriter) {
        // The table must exist before super.write reaches writeText, and it is flushed only after
        // the whole object, trailer included, has been written.
        initWriteStringTable();
        super.write(bitWriter);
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
        // Reading the trailer starts from the owner handle position, so the stream is moved there
        // first.
        seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream bitWriter) {
        markWrittenOffset();
        super.writeTrailer(bitWriter);
    }
}
