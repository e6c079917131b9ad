/*
 * Adds the cloning flag and the hard-owner flag to the dictionary layout. They sit after the entry
 * count and before the entry texts, and are kept on the dictionary so that write can echo them.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionary;

public class DictionaryWithCloningFlags extends DictionaryObject {
    public DictionaryWithCloningFlags(CadDictionary dictionary, int num, com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext context) {
        super(dictionary, num, context);
    }
    
    
    @Override
    protected void readCloningFlags() {
        this.dictionary.setCloningFlag(this.readBitShort());
        // Masked to 0–255 so the stored byte never turns negative.
        this.getDictionary().setHardOwnerFlag((short)(this.readRowChar() & 0xff));
    }
    
    @Override
    protected void writeCloningFlags() {
        Writer.writeBitShort(this.getDictionary().getCloningFlag());
        Writer.writeRawChar((byte) this.getDictionary().getHardOwnerFlag());
    }
    
}
