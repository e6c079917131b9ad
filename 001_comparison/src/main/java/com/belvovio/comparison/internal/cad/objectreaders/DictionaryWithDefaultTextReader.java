/*
 * Dictionary reader for formats that keep text in a string table: the table is loaded before the
 * inherited read sequence so every readText call, entry names included, draws from it, and the
 * trailer seeks to the owner handle before collecting handle references.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.cad.cadobjects.dictionary.CadDictionaryWithDefault;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.context.ObjectContext;

/**
 * Dictionary with default text reader
 */
public class DictionaryWithDefaultTextReader extends DictionaryWithDefaultBitReader {

    public DictionaryWithDefaultTextReader(CadDictionaryWithDefault dictionary, int offset, ObjectContext context) {
        super(dictionary, offset, context);
    }

    @Override
    public void read() {
        this.loadStringTable();
        super.read();
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    protected void readTrailer() {
        this.seekToOwnerHandle();
        super.readTrailer();
    }
}
