/*
 * Style writer that brackets the inherited serialization with writeHeader and flushContext and
 * writes strings through writeString2; the field order and the xdata-based legacy test are
 * unchanged.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderStyleObject;

public class MLeaderStyleWriterExt extends MLeaderStyleWriter{
    public MLeaderStyleWriterExt(CadBitStream bitWriterStream, CadMLeaderStyleObject style, ObjectContext objectContext) {
        super(bitWriterStream, style, objectContext);
    }

    @Override
    public void write() {
        // The header is written first and flushContext after all fields and handles.
        writeHeader();
        super.write();
        flushContext();

    }

    @Override
    public void writeString(String s)
    {
        writeString2(s);
    }
}
