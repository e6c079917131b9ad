/*
 * Variant of CadUnderlayWriter that places the inherited write between writeHeader and
 * flushContext. It writes strings with writeString2 rather than the encoded form, and calls
 * advancePosition before the inherited handle records are written.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.bundled.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadUnderlay;

public class CadUnderlayWriterExt extends CadUnderlayWriter {

    public CadUnderlayWriterExt(final CadBitStream buffer, final CadUnderlay item, final int type, final ObjectContext context) {
        super(buffer, item, type, context);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    public void writeString(String name) {
        this.writeString2(name);
    }

    @Override
    protected void beforeWrite() {
        this.advancePosition();
        super.beforeWrite();
    }
}
