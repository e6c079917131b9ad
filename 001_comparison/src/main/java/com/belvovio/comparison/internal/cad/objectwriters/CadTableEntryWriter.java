/*
 * Frames the inherited viewport table record with writeHeader before and flushContext after,
 * adding nothing in between.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.objects.ProxyObject;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;

public class CadTableEntryWriter extends com.belvovio.comparison.internal.cad.objectwriters.ViewportTableWriter {
    public CadTableEntryWriter(CadBitStream stream, ProxyObject proxyObject, ObjectContext context) {
        super(stream, proxyObject, context);
    }

    @Override
    public void write() {
        writeHeader();
        super.write();
        flushContext();
    }
}
