/*
 * Adapts the application-id table writer to a framed layout. write wraps the base output between
 * writeHeader and flushContext, and strings go through writeString2. advancePosition runs before
 * the base beforeWrite emits handles.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.internal.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadAppIdTableObject;

public class AppIdTableEntry extends AppIdTableEntryBase {
    public AppIdTableEntry(final CadBitStream buffer, final CadAppIdTableObject appIdTb, final ObjectContext context) {
        super(buffer, appIdTb, context);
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

    /**
     * Left empty so this layout emits no count value wherever the base write asks for one.
     */
    @Override
    protected void writeCount(int value) {
    }
}
