/*
 * Fills the writeOptions hook with one true bit, written after the zero int and before the tail
 * hook and the record count.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadViewTableObject;

public class CadViewTableWriterFlagged extends com.belvovio.comparison.internal.cad.objectwriters.CadViewTableWriterBasic {
    public CadViewTableWriterFlagged(CadBitStream stream, CadViewTableObject table, ObjectContext context) {
        super(stream, table, context);
    }

    @Override
    protected void writeOptions() {
        writeBit(true);
    }
}
