/*
 * Writes like the Unicode writer, but strings go into a string array context collected during
 * write and flushed at the end.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;

public class XRecordStringWriter extends XRecordUnicodeWriter {

    public XRecordStringWriter(CadBitStream stream, CadXRecord record, ObjectContext context) {
        super(stream, record, context);
    }

    @Override
    public void write() {
        // The string array must be in place before super.write, so that writeString calls made
        // during it have somewhere to go.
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
        // The size is recorded after the value bytes and trailing flag, and before the handle
        // references are written.
        advancePosition();
        super.beforeWrite();
    }

}
