/*
 * Variant of CadXLineWriter that places the inherited write between writeHeader and flushContext.
 * It writes strings with writeString2 instead of the encoded form, and calls advancePosition
 * before the inherited beforeWrite.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.bundled.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXLine;

public class CadXLineWriterExt extends CadXLineWriter {

    public CadXLineWriterExt(final CadBitStream buffer,
                             final CadXLine item, final ObjectContext owner) {
        super(buffer, item, owner);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    /**
     * Writes an string into stream
     */
    @Override
    public void writeString(final String name) {
        this.writeString2(name);
    }

    @Override
    protected void beforeWrite() {
        // advancePosition runs before the inherited beforeWrite, so its effect comes ahead of
        // whatever that method writes.
        this.advancePosition();
        super.beforeWrite();
    }
}
