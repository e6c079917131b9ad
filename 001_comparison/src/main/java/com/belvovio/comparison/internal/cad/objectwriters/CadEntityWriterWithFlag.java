/*
 * Fills the writeFlags hook with a single true bit, placed after the reactor count and before the
 * entity handle count.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;

public class CadEntityWriterWithFlag extends com.belvovio.comparison.internal.cad.objectwriters.CadEntityWriter {
    public CadEntityWriterWithFlag(CadBitStream stream, com.belvovio.comparison.internal.cad.objects.SortentsTable source, ObjectContext context) {
        super(stream, source, context);
    }

    @Override
    protected void writeFlags() {
        writeBit(true);
    }
}
