/*
 * Concrete UCS table entry writer that fills the base class's enabled-flag slot with a single true
 * bit. The rest of the layout comes from UcsTableEntryWriterBase.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadtables.CadUcsTableObject;

public class UcsTableEntryWriter extends UcsTableEntryWriterBase {
    public UcsTableEntryWriter(CadBitStream cadBitStream, CadUcsTableObject cadUcsTableObject, ObjectContext objectContext) {
        super(cadBitStream, cadUcsTableObject, objectContext);
    }

    @Override
    protected void writeEnabledFlag() {
        this.writeBit(true);
    }
}
