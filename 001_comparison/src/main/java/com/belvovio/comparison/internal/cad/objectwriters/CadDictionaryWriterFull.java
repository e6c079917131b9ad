/*
 * Extends the scope variant, so it inherits the scope bit and trailer flags, and wraps write with
 * writeHeader before and flushContext after. Entry names are encoded with writeString2, and
 * advancePosition runs after the last name, just before the handle list.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.drawing.cad.fileformats.cad.cadobjects.dictionary.CadDictionary;

public class CadDictionaryWriterFull extends CadDictionaryWriterWithScope {
    public CadDictionaryWriterFull(CadBitStream cadStream, CadDictionary dictionary, ObjectContext context) {
        super(cadStream, dictionary, context);
    }

    @Override
    public void write() {
        writeHeader();
        super.write();
        flushContext();
    }

    @Override
    public void writeString(String value) {
        writeString2(value);
    }

    @Override
    protected void beforeWrite() {
        advancePosition();
        super.beforeWrite();
    }
}
