/*
 * Frames the flagged view table record with writeHeader and flushContext, writes strings with
 * writeString2, and advances the position ahead of the handle list, so the true options bit lands
 * inside that framing.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadViewTableObject;

public class CadViewTableWriterExtended extends com.belvovio.comparison.internal.cad.objectwriters.CadViewTableWriterFlagged {
    public CadViewTableWriterExtended(CadBitStream stream, CadViewTableObject table, ObjectContext context) {
        super(stream, table, context);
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
        // Runs before the inherited handle loop so the position moves first.
        advancePosition();
        super.beforeWrite();
    }
}
