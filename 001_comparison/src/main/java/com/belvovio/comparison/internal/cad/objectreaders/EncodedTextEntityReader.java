/*
 * Entity reader whose text values come from a string table loaded at the start of read, with the
 * owner handle located before the trailer is read.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.objects.ModelDocViewStyle;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;

public class EncodedTextEntityReader extends EntityReader {
    public EncodedTextEntityReader(ModelDocViewStyle cadEntityBase, int i, ObjectContext objectContext) {
        super(cadEntityBase, i, objectContext);
    }

    @Override
    public void read() {
        // This must come before super.read, which calls readText for the prefix, font name and
        // label.
        loadStringTable();
        super.read();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }

    @Override
    protected void readTrailer() {
        seekToOwnerHandle();
        super.readTrailer();
    }
}
