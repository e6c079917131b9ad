/*
 * Wipeout writer that places the inherited write between writeHeader and flushContext and writes
 * strings with writeString2. It calls advancePosition before the handle records, and fills the
 * clipping hook with one bit.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.bundled.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.bundled.engine.cad.fileformats.cad.cadobjects.wipeout.CadWipeout;

public class CadWipeoutWriterWithClipping extends CadWipeoutWriter2 {

    public CadWipeoutWriterWithClipping(CadBitStream stream, CadWipeout wipeout, ObjectContext version) {
        super(stream, wipeout, version);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    public void writeString(String value) {
        this.writeString2(value);
    }

    @Override
    protected void beforeWrite() {
        this.advancePosition();
        super.beforeWrite();
    }

    @Override
    protected void applyClipping(boolean clippingMode) {
        // The clipping-mode bit falls between the fade byte and the boundary type.
        this.writeBit(clippingMode);
    }
}
