/*
 * Extended UCS table entry writer whose visible-flag slot is a single false bit. It inherits
 * writeHeader, writeString2, flushContext and advancePosition from ExtendedUcsTableEntryWriter.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadtables.CadUcsTableObject;

public class UcsTableEntryWriterNoFlag extends ExtendedUcsTableEntryWriter {
    public UcsTableEntryWriterNoFlag(CadBitStream cadBitStream, CadUcsTableObject cadUcsTableObject, ObjectContext objectContext) {
        super(cadBitStream, cadUcsTableObject, objectContext);
    }

    @Override
    protected void writeVisibleFlag() {
        this.writeBit(false);
    }
}
