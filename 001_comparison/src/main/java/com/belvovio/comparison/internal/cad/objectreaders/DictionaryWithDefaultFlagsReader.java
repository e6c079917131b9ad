/*
 * Reader variant that fills the flags hook of the base dictionary reader, storing a cloning flag
 * and a hard-owner flag right after the version-specific step and before the entry names.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.cad.cadobjects.dictionary.CadDictionaryWithDefault;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.context.ObjectContext;

/**
 * Dictionary with default flags
 */
public class DictionaryWithDefaultFlagsReader extends DictionaryWithDefaultReader {

    public DictionaryWithDefaultFlagsReader(CadDictionaryWithDefault dictionary, int offset, ObjectContext context) {
        super(dictionary, offset, context);
    }

    @Override
    protected void readExtraFlags() {
        getDictionary().setCloningFlag(this.readBitShort());
        // The hard-owner flag is a raw byte widened without sign, so a byte of 0xFF is stored as
        // 255 rather than -1.
        getDictionary().setHardOwnerFlag((short) (this.readRowChar() & 0xFF));
    }

}
