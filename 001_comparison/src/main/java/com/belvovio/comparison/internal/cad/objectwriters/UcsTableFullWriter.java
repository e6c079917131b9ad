/*
 * Frames the UCS table writer's output with writeHeader and flushContext, switches strings to
 * writeString2, and calls advancePosition before beforeWrite.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadUcsTableObject;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;

public class UcsTableFullWriter extends UcsTableWriter {

    public UcsTableFullWriter(CadBitStream buffer, CadUcsTableObject ucsTableObject, ObjectContext context) {
        super(buffer, ucsTableObject, context);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    /**
     * This is a no-op, so any short field that the base writer routes through writeShortField is
     * dropped from this form; UcsTableShortWriter writes those fields again.
     */
    @Override
    protected void writeShortField(short value) {
        // do nothing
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
