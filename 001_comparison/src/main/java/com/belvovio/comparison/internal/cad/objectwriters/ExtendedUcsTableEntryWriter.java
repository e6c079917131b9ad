/*
 * Extends UcsTableEntryWriter, keeping its layout including the true enabled bit, but writes
 * strings through writeString2. It brackets the write between writeHeader and flushContext and
 * calls advancePosition before beforeWrite. UcsTableEntryWriterNoFlag builds on it.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadtables.CadUcsTableObject;

public class ExtendedUcsTableEntryWriter extends UcsTableEntryWriter {
    public ExtendedUcsTableEntryWriter(CadBitStream cadBitStream, CadUcsTableObject cadUcsTableObject, ObjectContext objectContext) {
        super(cadBitStream, cadUcsTableObject, objectContext);
    }

    @Override
    public void writeString(String value) {
        this.writeString2(value);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    protected void beforeWrite() {
        this.advancePosition();
        super.beforeWrite();
    }
}
