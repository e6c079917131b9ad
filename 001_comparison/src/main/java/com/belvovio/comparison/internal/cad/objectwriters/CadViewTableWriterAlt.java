/*
 * Ends the chain Basic, Flagged, Extended with a writeTail that writes one false bit just before
 * the record count, right after the true options bit.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadViewTableObject;

public class CadViewTableWriterAlt extends com.belvovio.comparison.internal.cad.objectwriters.CadViewTableWriterExtended {
    public CadViewTableWriterAlt(CadBitStream stream, CadViewTableObject table, ObjectContext context) {
        super(stream, table, context);
    }

    @Override
    protected void writeTail() {
        writeBit(false);
    }
}
