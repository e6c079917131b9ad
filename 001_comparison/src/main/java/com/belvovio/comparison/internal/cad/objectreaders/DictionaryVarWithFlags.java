/*
 * Extends the dictionary-variable layout with one extra bit right after the reactor count; the bit
 * is read and discarded, and is written as false.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDictionaryVar;

public class DictionaryVarWithFlags extends DictionaryVarObject {
    public DictionaryVarWithFlags(CadDictionaryVar dictionaryVar, int num, com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext context) {
        super(dictionaryVar, num, context);
    }
    
    @Override
    protected void readPostReactorFlags() {
        this.readBit();
    }
    
    @Override
    protected void writePostPrefixFlag() {
        // Fills the same slot as the bit that readPostReactorFlags reads.
        Writer.writeBit(false);
    }
    
}
