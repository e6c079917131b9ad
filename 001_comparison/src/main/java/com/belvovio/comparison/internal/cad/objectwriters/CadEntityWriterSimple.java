/*
 * Adds one field to the base record: a zero long written through the writeHeader2 hook, right
 * after the xdata and before the reactor count.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;

public class CadEntityWriterSimple extends com.belvovio.comparison.internal.cad.objectwriters.CadEntityWriter {
    public CadEntityWriterSimple(CadBitStream stream, com.belvovio.comparison.internal.cad.objects.SortentsTable source, ObjectContext context) {
        super(stream, source, context);
    }

    @Override
    protected void writeHeader2() {
        writeLong(0L);
    }
}
