/*
 * Variant of the color writer that wraps the base write with a header before it and a context
 * flush after it. It writes strings in plain form and advances the position before the handle
 * entries are written.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.api.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDbColor;

public class CadColorObjectEx extends CadColorObject
{

    public CadColorObjectEx(CadBitStream stream, CadDbColor color, ObjectContext context)
    {
        super(stream, color, context);
    }

    @Override
    public void write()
    {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    public void writeString(String value)
    {
        this.writePlainString(value);
    }

    @Override
    protected void beforeWrite()
    {
        // The advance runs before the base loop, so the handles are written from the new position.
        this.advancePosition();
        super.beforeWrite();
    }

}
