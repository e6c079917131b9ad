/*
 * Reader variant that adds one step to the flags reader: right after the reactor count it reads
 * and discards a single bit, then continues with the inherited cloning and hard-owner flag
 * parsing.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.cad.cadobjects.dictionary.CadDictionaryWithDefault;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.context.ObjectContext;

/**
 * Dictionary with default bits reader
 */
class DictionaryWithDefaultBitReader extends DictionaryWithDefaultFlagsReader {

    public DictionaryWithDefaultBitReader(CadDictionaryWithDefault dictionary, int offset, ObjectContext context) {
        super(dictionary, offset, context);
    }

    @Override
    protected void readExtraBits() {
        this.readBit();
    }

}
