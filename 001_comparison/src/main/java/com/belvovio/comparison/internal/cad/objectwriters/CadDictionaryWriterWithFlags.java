/*
 * Dictionary variant that fills the trailer slot with the cloning flag as a short and the hard
 * owner flag cast to a byte. These go after the legacy hook and before the entry names, and the
 * cast keeps only the low eight bits.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.drawing.cad.fileformats.cad.cadobjects.dictionary.CadDictionary;

public class CadDictionaryWriterWithFlags extends CadDictionaryWriter {
    public CadDictionaryWriterWithFlags(CadBitStream cadStream, CadDictionary dictionary, ObjectContext context) {
        super(cadStream, dictionary, context);
    }

    @Override
    protected void writeTrailerFlags() {
        writeShortValue(getDictionary().getCloningFlag());
        writeByte((byte) getDictionary().getHardOwnerFlag());
    }
}
