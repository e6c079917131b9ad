/*
 * Reads and writes lightweight polylines whose strings live in a separate string table instead of
 * inline. It also seeks to the owner handle before the trailer and reads the bulge count only when
 * a flag bit asks for it.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.components.engine.cad.core.tables.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;

public class LwPolylineReader extends CadLwPolylineVertexReader {
    public LwPolylineReader(CadLwPolyline entity, int startIndex, ObjectContext context) {
        super(entity, startIndex, context);
    }

    @Override
    public void read() {
        // The string table must be loaded before super.read, because any readText call during the
        // inherited read resolves through it.
        this.loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream bitStream) {
        // The table is started before, and flushed after, the inherited write, so every
        // addStringToTable call made in between ends up in it.
        this.initWriteStringTable();
        super.write(bitStream);
        this.flushStringTable();
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    public void writeText(final String text) {
        this.addStringToTable(text);
    }

    @Override
    protected void readTrailer() {
        // Moves to the owner-handle position first, so trailing handles are read from there and
        // not from wherever the data read stopped.
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream bitStream) {
        this.markWrittenOffset();
        super.writeTrailer(bitStream);
    }

    @Override
    protected int readBulgeCount(short flag) {
        int bulgeCount = 0;
        // The bulge count is read only when bit 1024 of the flag is set; otherwise it is 0. For
        // example, flag 1025 reads a bit long, while flag 1 returns 0 without consuming any bits.
        if ((flag & 1024) == 1024) {
            bulgeCount = this.readBitLong();
        }
        return bulgeCount;
    }

    @Override
    protected void writeExtra(short num2, int count) {
        // Writes the count under the same 1024 bit test that readBulgeCount uses, so read and
        // write stay aligned.
        if ((num2 & 1024) == 1024) {
            Writer.writeInt(count);
        }
    }
}
