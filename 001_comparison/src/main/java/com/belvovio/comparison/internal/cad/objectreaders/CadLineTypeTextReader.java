/*
 * Line-type reader that takes its strings from a separate string table instead of the main bit
 * stream. read loads the table located at owner handle minus one before the base read runs.
 * readText then returns the strings in stored order through a running index. write opens the table
 * before the base write, which fills it through writeText, and flushes it afterwards.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadStringArray;
import com.belvovio.comparison.internal.core.modules.cad.formats.io.DwgBitArray;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;

public class CadLineTypeTextReader extends CadLineTypeFlagReader {

    public CadLineTypeTextReader(CadLineTypeTableObject lineTypeTable, int version, DwgBitArray bitArray) {
        super(lineTypeTable, version, bitArray);
    }

    @Override
    public void read(){
        this.loadText();
        super.read();
    }

    @Override
    public void write(CadBitStream bw){
        this.initWriteStringTable();
        super.write(bw);
        this.flushStringTable();
    }

    @Override
    public String readText() {
        String retVal = this.getSArr().getString(this.getStrIndex());
        // Each call consumes one entry, so the strings must be read in the order they were stored.
        this.setStrIndex(this.getStrIndex() + 1);
        return retVal;
    }

    @Override
    public void writeText(String text) {
        this.addStringToTable(text);
    }

    @Override
    protected void readTrailer()
    {
        // The handle references follow the owner handle, so both read and write seek there before
        // the base trailer.
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream bw){
        this.seekToOwnerHandle();
        super.writeTrailer(bw);
    }

    private void loadText()
    {
        this.setSArr(new CadStringArray());
        this.setStrIndex(0);

        // See if we refer to a text
        long offset = this.getOwnerHandle() - 1;
        // Without string data the table stays empty and the index stays at zero.
        if (this.getBitArray().hasStringData(offset)) {
            this.getSArr().load(this.getBitArray(), offset, this.getVersion());
            this.getSArr().decode();
        }
    }
}
