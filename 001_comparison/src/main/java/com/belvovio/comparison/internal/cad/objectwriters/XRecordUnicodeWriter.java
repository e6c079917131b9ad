/*
 * Keeps the flag writer's layout but encodes string values with XRecordUnicodeEncoder; the string
 * writer and two-flag writer extend this class and inherit that encoder.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;

public class XRecordUnicodeWriter extends XRecordFlagWriter {

    public XRecordUnicodeWriter(CadBitStream stream, CadXRecord record, ObjectContext context) {
        super(stream, record, context);
    }

    @Override
    protected XRecordEncoder createEncoder(CadXRecord record) {
        return new XRecordUnicodeEncoder(record, stream);
    }

}
