/*
 * Adds framing to the gradient record: write puts the object header before the record body and
 * flushes the context after it, and strings are routed to writeText. advancePosition runs just
 * before the handle records, because the base write calls beforeWrite last.
 */
package com.belvovio.comparison.internal.cad.writer.backgrounds;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.cad.cadobjects.background.CadGradientBackground;

public class GradientBackgroundWriter extends GradientBackgroundRecord {
    public GradientBackgroundWriter(CadBitStream writer , CadGradientBackground entity, ObjectContext objectContext) {
        super(writer, entity, objectContext);
    }

    @Override
    public void write() {
        writeObjectHeader();
        super.write();
        flushContext();
    }

    @Override
    public void writeString(String value) {
        writeText(value);
    }

    @Override
    protected void beforeWrite() {
        advancePosition();
        super.beforeWrite();
    }
}
