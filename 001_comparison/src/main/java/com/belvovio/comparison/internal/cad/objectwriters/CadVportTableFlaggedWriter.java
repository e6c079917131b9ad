/*
 * Fills the optional-flags hook of the viewport table writer with a single true bit. That bit
 * lands after the constant zero int and ahead of the trailing flags and the record count.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.bundled.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.bundled.engine.cad.fileformats.cad.cadtables.CadVportTableObject;

public class CadVportTableFlaggedWriter extends CadVportTableEntryWriter {
    public CadVportTableFlaggedWriter(final CadBitStream buffer,
                                      final CadVportTableObject vportTable, final ObjectContext owner) {
        super(buffer, vportTable, owner);
    }

    @Override
    protected void writeOptionalFlags() {
        this.writeBit(true);
    }
}
