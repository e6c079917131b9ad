/*
 * Frames the flagged entity record with writeHeader before and flushContext after, advances the
 * position ahead of the handle list, and writes strings with writeString2 instead of the encoded
 * form.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;

public class CadEntityWriterExtended extends com.belvovio.comparison.internal.cad.objectwriters.CadEntityWriterWithFlag {
    public CadEntityWriterExtended(CadBitStream stream, com.belvovio.comparison.internal.cad.objects.SortentsTable source, ObjectContext context) {
        super(stream, source, context);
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
        // Has to come before super.beforeWrite so the position advances ahead of the handle list,
        // not after it.
        advancePosition();
        super.beforeWrite();
    }
}
