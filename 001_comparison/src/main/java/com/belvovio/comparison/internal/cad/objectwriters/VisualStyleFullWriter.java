/*
 * Frames the visual style writer's output with writeHeader and flushContext, switches strings to
 * writeString2, and calls advancePosition just before the handle entries. That step runs only when
 * the parent's write reaches writeEntries, which happens when A() is null.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVisualStyle;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;

public class VisualStyleFullWriter extends VisualStyleWriter {

    public VisualStyleFullWriter(CadBitStream buffer, CadVisualStyle visualStyle, ObjectContext context) {
        super(buffer, visualStyle, context);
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
