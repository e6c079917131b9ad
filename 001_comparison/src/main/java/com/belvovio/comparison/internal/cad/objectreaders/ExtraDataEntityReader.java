/*
 * Encoded text entity reader that adds a suffix text and a tolerance value at the extra field
 * point of the entity layout.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.objects.ModelDocViewStyle;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;

public class ExtraDataEntityReader extends EncodedTextEntityReader {
    public ExtraDataEntityReader(ModelDocViewStyle cadEntityBase, int i, ObjectContext objectContext) {
        super(cadEntityBase, i, objectContext);
    }

    @Override
    protected void readExtraFields() {
        // The suffix goes through readText, so it also comes from the string table.
        this.entity.setSuffix(readText());
        this.entity.setTolerance(readBitLong());
    }
}
