/*
 * Completes the viewport table writer chain. write is placed between writeHeader and flushContext,
 * the trailing-flags slot gets a false bit after the true bit written by the parent's
 * optional-flags hook, strings use writeString2, and advancePosition runs before the handle
 * records are written.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.bundled.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.bundled.engine.cad.fileformats.cad.cadtables.CadVportTableObject;

public class CadVportTableFinalWriter extends CadVportTableFlaggedWriter {
    public CadVportTableFinalWriter(final CadBitStream buffer,
                                    final CadVportTableObject vportTable, final ObjectContext owner) {
        super(buffer, vportTable, owner);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    protected void writeTrailingFlags() {
        // This bit follows the true bit from writeOptionalFlags and comes just before the viewport
        // record count.
        this.writeBit(false);
    }

    @Override
    public void writeString(final String name) {
        this.writeString2(name);
    }

    @Override
    protected void beforeWrite() {
        this.advancePosition();
        super.beforeWrite();
    }
}
