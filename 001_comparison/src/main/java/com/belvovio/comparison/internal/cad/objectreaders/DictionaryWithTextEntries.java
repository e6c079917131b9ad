/*
 * Dictionary layout with the extra bit and cloning flags whose entry texts are held in a string
 * table, and whose handle trailer is reached by first seeking to the owner handle position.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionary;

public class DictionaryWithTextEntries extends DictionaryWithExtraFlags {
    public DictionaryWithTextEntries(CadDictionary dictionary, int num, com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext context) {
        super(dictionary, num, context);
    }
    
    @Override
    public void read() {
        // Loaded first because super.read reads every entry text through readText.
        this.loadStringTable();
        super.read();
    }
    
    @Override
    public void write(CadBitStream writer) {
        this.initWriteStringTable();
        super.write(writer);
        // Flushed after super.write so that all entry texts added by writeText are already in the
        // table.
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
