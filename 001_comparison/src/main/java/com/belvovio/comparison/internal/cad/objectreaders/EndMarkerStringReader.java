/*
 * Seqend reader that keeps EndMarker's behaviour but takes text from a string table. read loads
 * the table before the inherited read, and write opens the table before the inherited write and
 * flushes it afterwards.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSeqend;

public class EndMarkerStringReader extends EndMarker {
    public EndMarkerStringReader(CadSeqend seqend, int index, ObjectContext context) {
        super(seqend, index, context);
    }

    @Override
    public void read() {
        this.readStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream stream) {
        this.initWriteStringTable();
        super.write(stream);
        // Flushed only after the inherited write, which can add strings through writeText.
        this.flushStringTable();
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    public void writeText(String text) {
        this.addStringToTable(text);
    }

    @Override
    protected void readTrailer() {
        // Seeks to the owner handle before the inherited trailer handling runs.
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream stream) {
        this.markWrittenOffset();
        super.writeTrailer(stream);
    }
}
