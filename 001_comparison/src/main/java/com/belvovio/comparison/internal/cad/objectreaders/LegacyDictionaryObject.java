/*
 * Dictionary layout with a raw long before the reactor count, which is read and dropped and
 * written as zero, plus a raw byte before the entry texts only when the version code is AC1014.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionary;

public class LegacyDictionaryObject extends DictionaryObject {
    public LegacyDictionaryObject(CadDictionary dictionary, int num, com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext context) {
        super(dictionary, num, context);
    }
    
    @Override
    protected void readPrefix() {
        this.readRowLong();
    }
    
    @Override
    protected void readPreTextFlag() {
        // For any other version code nothing is read here, so the texts follow the entry count
        // directly.
        if ("AC1014".equals(this.getVersion().getVersionCode())) {
            this.readRowChar();
        }
    }
    
    @Override
    protected void writePrefix() {
        Writer.writeRawLong(0L);
    }

    
    @Override
    protected void writePreTextFlag() {
        if ("AC1014".equals(this.getVersion().getVersionCode())) {
            Writer.writeRawChar((byte) 0);
        }
    }

}
