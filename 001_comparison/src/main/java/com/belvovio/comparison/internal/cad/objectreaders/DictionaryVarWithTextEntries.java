/*
 * Flagged dictionary variable whose text value lives in a string table rather than inline, and
 * whose handle trailer is reached by first seeking to the owner handle position.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDictionaryVar;

public class DictionaryVarWithTextEntries extends DictionaryVarWithFlags {
    public DictionaryVarWithTextEntries(CadDictionaryVar dictionaryVar, int num, com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext context) {
        super(dictionaryVar, num, context);
    }
    
    @Override
    public void read() {
        // The table must be loaded before super.read, which calls readText for the value.
        this.loadStringTable();
        super.read();
    }
    
    @Override
    public void write(CadBitStream writer) {
        this.initWriteStringTable();
        super.write(writer);
        // Flushed only after super.write has added every string to the table through writeText.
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
        this.seekToOwnerHandle();
        super.readTrailer();
    }
    
    @Override
    protected void writeTrailer(CadBitStream writer) {
        this.markWrittenOffset();
        super.writeTrailer(writer);
    }

}
