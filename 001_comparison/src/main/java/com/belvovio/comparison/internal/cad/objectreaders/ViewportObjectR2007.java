/*
 * Extends the R13 layout for records whose text lives in a separate string table. Reading loads
 * and decodes that table before the base read, and each readText call returns the next entry in
 * order. Writing collects strings into a table and flushes it after the base write. The trailer
 * seeks to the owner handle position before reading and marks the written offset before writing.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.bundled.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadStringArray;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;

public class ViewportObjectR2007 extends ViewportObjectR13{
    public ViewportObjectR2007(CadViewport cadObject, int typeCode, ObjectContext bitContext) {
        super(cadObject, typeCode, bitContext);
    }

    @Override
    public void read() {
        this.initStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream bitWriter) {
        this.initWriteStringTable();
        super.write(bitWriter);
        this.flushStringTable();
    }

    @Override
    public String readText() {
        String text = this.getSArr().get(this.getStrIndex());
        this.setStrIndex(this.getStrIndex() + 1);
        return text;
    }

    @Override
    public void writeText(String text) {
        this.addStringToTable(text);

    }

    @Override
    protected void readTrailer() {
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream bitWriter) {
        this.markWrittenOffset();
        super.writeTrailer(bitWriter);
    }

    private void initStringTable() {
        this.setSArr(new CadStringArray());
        this.setStrIndex(0);
        // The string data starts one position before the owner handle. If that position lies
        // outside the bit array, the table stays empty and nothing is loaded or decoded.
        long stringStreamHandle = this.getOwnerHandle() - 1L;
        if (this.getBitArray().isInRange(stringStreamHandle)) {

            this.getSArr().load(this.getBitArray(), stringStreamHandle, this.getVersion());
            this.getSArr().decode();
        }
    }
}
