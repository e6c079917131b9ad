/*
 * Reads and writes multiline text through a string table. It loads or sets up the table around the
 * inherited read and write and repositions before each handle trailer. The reference rectangle
 * height is read from the stream, but write always emits 0.0 whatever was read.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.external.vendor.cad.core.context.ObjectContext;

public class MTextEntity extends MTextObjectBackgroundHandler {
    public MTextEntity(CadMText entry, int version, ObjectContext objectContext) {
        super(entry, version, objectContext);
    }

    @Override
    public void read() {
        loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream stream) {
        initWriteStringTable();
        super.write(stream);
        // Flushing after super.write means every writeText call made during the write lands in
        // this table.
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
        seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream stream) {
        markWrittenOffset();
        super.writeTrailer(stream);
    }

    @Override
    protected void readRectangleHeight() {
        getMText().setReferenceRectangleHeight(readBitDouble());
    }

    @Override
    protected void writeRectangleHeight() {
        Writer.writeBitDouble(0.0);
    }
}
