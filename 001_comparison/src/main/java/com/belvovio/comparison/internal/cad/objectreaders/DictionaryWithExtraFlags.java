/*
 * Adds one more bit, after the reactor count, on top of the cloning-flag layout; it is read and
 * dropped, and written back as false.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionary;

public class DictionaryWithExtraFlags extends DictionaryWithCloningFlags {
    public DictionaryWithExtraFlags(CadDictionary dictionary, int num, com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext context) {
        super(dictionary, num, context);
    }
    
    @Override
    protected void readPostReactorFlags() {
        this.readBit();
    }
    
    @Override
    protected void writePostPrefixFlag() {
        Writer.writeBit(false);
    }
    
}
