/*
 * Extends the R13 layout so that strings go through a separate string table and the handle trailer
 * starts at the owner handle position. The table is loaded before any field is read, and on write
 * it is set up before the fields and flushed after them, so readText and writeText only touch the
 * table.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleObject;

public class MLineStyleObjectR18Handler extends MLineStyleObjectR13Handler {
    public MLineStyleObjectR18Handler(CadMLineStyleObject cadObject, int newHandle, ObjectContext context) {
        super(cadObject, newHandle, context);
    }

    @Override
    public void read() {
        loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream bs) {
        initWriteStringTable();
        super.write(bs);
        flushStringTable();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }

    @Override
    public void writeText(String textValue) {
        addStringToTable(textValue);
    }

    @Override
    protected void readTrailer() {
        seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream stream) {
        markWrittenOffset();
        super.writeTrailer(stream);
    }
}
