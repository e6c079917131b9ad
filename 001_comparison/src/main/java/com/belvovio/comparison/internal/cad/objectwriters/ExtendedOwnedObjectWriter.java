/*
 * Wraps OwnedObjectWriter so a full write is bracketed by writeHeader before and flushContext
 * after, and strings go through writeString2. The parent's write ends by calling beforeWrite, so
 * the override below takes part in that write.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.fZ.RapidRtRenderSettings;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.context.ObjectContext;

public class ExtendedOwnedObjectWriter extends OwnedObjectWriter {
    public ExtendedOwnedObjectWriter(CadBitStream cadBitStream, RapidRtRenderSettings settings, ObjectContext context) {
        super(cadBitStream, settings, context);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    public void writeString(String string) {
        this.writeString2(string);
    }

    @Override
    protected void beforeWrite() {
        // Runs at the end of the parent's write, after the last settings field. The position
        // therefore advances before any owner handle is written.
        this.advancePosition();
        super.beforeWrite();
    }
}
