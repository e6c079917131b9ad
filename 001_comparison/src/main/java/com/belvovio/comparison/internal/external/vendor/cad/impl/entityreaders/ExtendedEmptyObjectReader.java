/*
 * Subclass of EmptyObjectReader that wraps the inherited read and write in prepare calls, with a
 * finish call after a write, and keeps text in a string table rather than as versioned text.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;

public class ExtendedEmptyObjectReader extends EmptyObjectReader {
    public ExtendedEmptyObjectReader() {
        super();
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
        // Runs only if super.write returns normally; an exception there skips it.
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
