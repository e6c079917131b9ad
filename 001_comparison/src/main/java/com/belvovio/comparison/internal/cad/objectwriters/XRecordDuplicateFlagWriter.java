/*
 * Extends the base XRecord writer so that the record's duplicate cloning flag is written as a
 * short, after the encoded value bytes and before the handle references.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;

public class XRecordDuplicateFlagWriter extends XRecordWriterBase {

    public XRecordDuplicateFlagWriter(CadBitStream stream, CadXRecord record, ObjectContext context) {
        super(stream, record, context);
    }

    @Override
    protected void writePostData() {
        writeShortValue(getRecord().getDuplicateCloningFlag());
    }

}
