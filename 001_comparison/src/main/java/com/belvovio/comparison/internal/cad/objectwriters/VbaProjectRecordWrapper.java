/*
 * Adapts VbaProjectRecord to a framed layout. write brackets the base output with writeHeader and
 * flushContext, and strings use writeString2. Because beforeWrite is overridden, the base write
 * reaches advancePosition at its last step, just before the handles.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.internal.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVbaProject;

public class VbaProjectRecordWrapper extends VbaProjectRecord {
    public VbaProjectRecordWrapper(final CadBitStream buffer, final CadVbaProject vbaProject, final ObjectContext context) {
        super(buffer, vbaProject, context);
    }

    @Override
    public void write() {
        writeHeader();
        super.write();
        flushContext();
    }

    @Override
    public void writeString(String value) {
        super.writeString2(value);
    }

    @Override
    protected void beforeWrite() {
        advancePosition();
        super.beforeWrite();
    }

}
