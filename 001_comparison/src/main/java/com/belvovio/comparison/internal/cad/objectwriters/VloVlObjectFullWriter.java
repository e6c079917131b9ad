/*
 * Frames the VloVl object writer's output with writeHeader and flushContext, switches strings to
 * writeString2, and calls advancePosition before writing handle entries. The parent's write does
 * not call writeEntries, so that step runs only when writeEntries is called directly.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVloVlObject;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;

public class VloVlObjectFullWriter extends VloVlObjectWriter {

    public VloVlObjectFullWriter(CadBitStream buffer, CadVloVlObject vloVlObject, ObjectContext context) {
        super(buffer, vloVlObject, context);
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
    protected void writeEntries() {
        this.advancePosition();
        super.writeEntries();
    }

}
