/*
 * Same as the string writer except that the pre-data holds two bits: the pending hard-owner flag,
 * then a bit that is always false.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;

public class XRecordTwoFlagWriter extends XRecordStringWriter {

    public XRecordTwoFlagWriter(CadBitStream stream, CadXRecord record, ObjectContext context) {
        super(stream, record, context);
    }

    @Override
    protected void writePreData() {
        writeBit(hardOwnerPending);
        writeBit(false);
    }

}
