/*
 * Multiline reader that keeps text in the string table and positions the trailer explicitly. read
 * loads the table before the base reads; write initialises it, lets the base write, then flushes
 * it. The trailer methods seek to the owner handle on read and mark the written offset on write
 * before delegating to the base trailer.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMultiLine;
import com.belvovio.comparison.internal.shared.vendor.cad.core.context.ObjectContext;

public class CadMultiLineAltText extends CadMultiLineObject {

    public CadMultiLineAltText(CadMultiLine mLine, int assignedHandle, ObjectContext context) {
        super(mLine, assignedHandle, context);
    }

    @Override
    public void read() {
        this.loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream writer) {
        this.initWriteStringTable();
        super.write(writer);
        // Flushed after the base write so every string added through writeText during that write
        // is included.
        this.flushStringTable();
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    public void writeText(String value) {
        this.addStringToTable(value);
    }

    @Override
    protected void readTrailer() {
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream writer) {
        markWrittenOffset();
        super.writeTrailer(writer);
    }
}
