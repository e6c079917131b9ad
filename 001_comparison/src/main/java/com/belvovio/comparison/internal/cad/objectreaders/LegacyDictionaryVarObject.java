/*
 * Dictionary-variable layout with one raw long placed before the reactor count; its value is read
 * and discarded, and it is always written back as zero.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDictionaryVar;

public class LegacyDictionaryVarObject extends DictionaryVarObject {
    public LegacyDictionaryVarObject(CadDictionaryVar dictionaryVar, int num, com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext context) {
        super(dictionaryVar, num, context);
    }
    
    @Override
    protected void readPrefix() {
        this.readRowLong();
    }
    
    @Override
    protected void writePrefix() {
        Writer.writeRawLong(0L);
    }

}
