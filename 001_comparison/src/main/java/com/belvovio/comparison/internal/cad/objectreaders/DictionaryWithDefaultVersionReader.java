/*
 * Dictionary reader that fills two hooks: a raw long read and discarded before the reactor count,
 * and, only when the version string is AC1014, one raw byte skipped after the entry count; it
 * reads neither the extra bit nor the flag fields.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.cad.cadobjects.dictionary.CadDictionaryWithDefault;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.context.ObjectContext;

/**
 * Dictionary with default version reader
 */
public class DictionaryWithDefaultVersionReader extends DictionaryWithDefaultReader {

    public DictionaryWithDefaultVersionReader(CadDictionaryWithDefault dictionary, int offset, ObjectContext context) {
        super(dictionary, offset, context);
    }

    @Override
    protected void readLeadingLong() {
        this.readRowLong();
    }

    @Override
    protected void readVersionSpecific() {
        if ("AC1014".equals(getVersion().getVersionString())) {
            this.readRowChar();
        }
    }

}
