/*
 * Underlay reader variant that routes text through a separate string table. read loads the table
 * before the base read. write sets the table up, lets the base write, then flushes it.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadUnderlay;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shared.engines.cad.impl.context.ObjectContext;

class UnderlayGuardedReader extends UnderlayObjectReader {
    public UnderlayGuardedReader(CadUnderlay underlay, int handle, ObjectContext context) {
        super(underlay, handle, context);
    }

    @Override
    public void read() {
        this.loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream bs) {
        // Setup must come before the base write because writeText adds to the table, and the flush
        // must come after it.
        this.initWriteStringTable();
        super.write(bs);
        this.flushStringTable();
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    public void writeText(String cadString) {
        this.addStringToTable(cadString);
    }

    @Override
    protected void readTrailer() {
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream bs) {
        this.markWrittenOffset();
        super.writeTrailer(bs);
    }
}
