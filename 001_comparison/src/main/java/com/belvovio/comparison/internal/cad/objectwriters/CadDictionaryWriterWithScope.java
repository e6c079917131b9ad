/*
 * Extends the flags variant with one true bit in the flags header slot, written after the reactor
 * count and before the handle flag; CadDictionaryWriterFull builds on this class.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.drawing.cad.fileformats.cad.cadobjects.dictionary.CadDictionary;

public class CadDictionaryWriterWithScope extends CadDictionaryWriterWithFlags {
    public CadDictionaryWriterWithScope(CadBitStream cadStream, CadDictionary dictionary, ObjectContext context) {
        super(cadStream, dictionary, context);
    }

    @Override
    protected void writeFlagsHeader() {
        writeBit(true);
    }
}
