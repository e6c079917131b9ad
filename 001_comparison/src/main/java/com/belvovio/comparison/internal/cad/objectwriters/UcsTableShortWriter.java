/*
 * Builds on the full UCS table writer but swaps which fields are skipped: short fields are written
 * again through writeShortValue, while anything routed through writeBoolField is dropped.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadUcsTableObject;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;

public class UcsTableShortWriter extends UcsTableFullWriter {
    public UcsTableShortWriter(CadBitStream buffer, CadUcsTableObject ucsTableObject, ObjectContext context) {
        super(buffer, ucsTableObject, context);
    }

    @Override
    protected void writeBoolField(boolean value) {
        // do nothing
    }

    @Override
    protected void writeShortField(short value) {
        this.writeShortValue(value);
    }

}
