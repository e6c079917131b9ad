/*
 * Adds one bit before the encoded data to the duplicate-flag writer: it is true while no hard
 * owner entry has been resolved, and false once resolveReferences has added one.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;

public class XRecordFlagWriter extends XRecordDuplicateFlagWriter {

    public XRecordFlagWriter(CadBitStream stream, CadXRecord record, ObjectContext context) {
        super(stream, record, context);
    }

    @Override
    protected void writePreData() {
        writeBit(hardOwnerPending);
    }

}
