/*
 * Dictionary variant that fills two hooks: a zero long in the count header slot, and a single zero
 * byte after the entry count, written only when the stream version equals "AC1014". All other
 * versions get no byte there, and the trailer slot stays empty.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.drawing.cad.fileformats.cad.cadobjects.dictionary.CadDictionary;

public class CadDictionaryWriterLegacy extends CadDictionaryWriter {
    public CadDictionaryWriterLegacy(CadBitStream cadStream, CadDictionary dictionary, ObjectContext context1) {
        super(cadStream, dictionary, context1);
    }

    @Override
    protected void writeCountHeader() {
        writeLong(0);
    }

    @Override
    protected void writeLegacyFlags() {
        if ("AC1014".equals(getStream().getVersion()))
            writeByte((byte) 0);
    }
}
