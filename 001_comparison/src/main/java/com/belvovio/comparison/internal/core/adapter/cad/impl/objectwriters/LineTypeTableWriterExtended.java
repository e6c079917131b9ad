/*
 * Most specific line-type table writer: it frames the inherited write with writeHeader and
 * flushContext and writes a false bit as the extra-scale field. It sends strings through
 * writeString2 and advances the position just before the handles are written, while the true
 * extra-flags bit comes from LineTypeTableWriterFlagged.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

import com.belvovio.comparison.internal.core.adapter.cad.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.adapter.cad.impl.context.ObjectContext;

public class LineTypeTableWriterExtended extends LineTypeTableWriterFlagged {


    public LineTypeTableWriterExtended(CadBitStream stream, CadLineTypeTableObject lineStyleObject,
                                       ObjectContext context) {
        super(stream, lineStyleObject, context);
    }

    @Override
    public void write() {
        writeHeader();
        super.write();
        flushContext();
    }

    @Override
    protected void writeExtraScale() {
        writeBit(false);
    }

    @Override
    public void writeString(java.lang.String s) {
        writeString2(s);
    }

    @Override
    protected void beforeWrite() {
        advancePosition();
        super.beforeWrite();
    }
}
