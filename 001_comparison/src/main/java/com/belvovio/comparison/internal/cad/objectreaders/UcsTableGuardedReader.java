/*
 * Adds string-table handling on top of the orthographic UCS reader, so text is read from and
 * written to a separate table rather than inline. read loads the table first. write sets the table
 * up, lets the base write, then flushes it, so the order of these calls matters. Trailers move to
 * the owner handle first, and flags A and B are skipped when a string stream is present.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shared.engines.cad.fileformats.cad.cadtables.CadUcsTableObject;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shared.engines.cad.impl.context.ObjectContext;

public class UcsTableGuardedReader extends UcsOrthographicReader {

    public UcsTableGuardedReader(CadUcsTableObject ucs, int handle, ObjectContext context) {
        super(ucs, handle, context);
    }

    @Override
    public void read() {
        this.loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream bs) {
        // The table must exist before the base write calls writeText, and it must be flushed only
        // after all text has been added.
        this.initWriteStringTable();
        super.write(bs);
        this.flushStringTable();
    }

    @Override
    public String readText() {
        return super.readStringFromTable();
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

    @Override
    protected boolean readFlagA(boolean is_stringstream_present) {
        // When a string stream is present, the flag is not read from the stream and comes back
        // false.
        return !is_stringstream_present ? super.readFlagA(is_stringstream_present) : false;
    }

    @Override
    protected void writeFlagA(boolean is_stringstream_present, boolean value) {
        if (!is_stringstream_present) {
            super.writeFlagA(is_stringstream_present, value);
        }
    }

    @Override
    protected boolean readFlagB(boolean is_stringstream_present) {
        return !is_stringstream_present ? super.readFlagB(is_stringstream_present) : false;
    }

    @Override
    protected void writeFlagB(boolean is_stringstream_present, boolean value) {
        if (!is_stringstream_present) {
            super.writeFlagB(is_stringstream_present, value);
        }
    }

}
