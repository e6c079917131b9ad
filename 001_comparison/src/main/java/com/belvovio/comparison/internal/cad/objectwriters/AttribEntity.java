/*
 * Writes an attribute entity by wrapping the base attribute writer: header first, then the base
 * data, then a context flush. The stream position advances before the base pre-write step runs.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;

public class AttribEntity extends AttribBase {
    public AttribEntity(CadBitStream stream, CadAttrib attrib, ObjectContext context) {
        super(stream, attrib, context);
    }

    @Override
    public void write() {
        writeHeader();
        super.write();

        flushContext();
    }

    @Override
    protected void onPrepare()
    {
        // Writes a single zero byte. AttribTextEntity overrides this step to write nothing.
        writeByte((byte)0);
    }

    @Override
    protected void writeTail()
    {
        // Writes true only when the lock position flag is set and equals 1. A null flag or any
        // other value writes false.
        writeBit(attrib.getLockPositionFlag() != null
                && NullCoalescer.coalesce(attrib.getLockPositionFlag(), (short) 0) == 1);

    }

    @Override
    public void writeString(String str)
    {
        writeString2(str);
    }

    @Override
    protected void beforeWrite()
    {
        advancePosition();

        super.beforeWrite();
    }
}
