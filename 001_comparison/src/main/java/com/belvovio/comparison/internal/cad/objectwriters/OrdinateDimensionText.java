/*
 * Wraps the ordinate dimension output between a header and a context flush, writes strings
 * directly, and advances the position before the base beforeWrite runs.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionOrdinate;

public class OrdinateDimensionText extends OrdinateDimensionItem {

    public OrdinateDimensionText(CadBitStream bitStream, CadDimensionOrdinate dimension, ObjectContext loadOptions) {
        super(bitStream, dimension, loadOptions);
    }

    @Override
    public void write() {
        // The header comes before all dimension fields, and flushContext follows the last of them.
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    public void writeString(String value) {
        this.writeStringDirect(value);
    }

    @Override
    protected void beforeWrite() {
        this.advancePosition();
        super.beforeWrite();
    }
}
