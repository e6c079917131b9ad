/*
 * Frames the solid writer's output with writeHeader before and flushContext after the inherited
 * write. It switches strings to writeString2 and calls advancePosition before the parent's
 * beforeWrite runs.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSolid;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;

public class SolidFullWriter extends SolidWriter {

    public SolidFullWriter(CadBitStream buffer, CadSolid solid, ObjectContext context) {
        super(buffer, solid, context);
    }

    @Override
    public void write() {
        // The order is fixed: header first, then the parent's full output, then the flush.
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

}
