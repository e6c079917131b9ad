/*
 * Writes an XRecord with the base layout plus a zero long just before the reactor count; it has no
 * pre-data bits and no trailing flag.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;

public class XRecordSimpleWriter extends XRecordWriterBase {

    public XRecordSimpleWriter(CadBitStream stream, CadXRecord record, ObjectContext context) {
        super(stream, record, context);
    }

    @Override
    protected void writePreReactors() {
        writeLong(0L);
    }

}
