/*
 * Wipeout writer variant that wraps the base serialization in writeHeader and flushContext, sends
 * string output through writeString2, and advances the position before the base class writes its
 * handle entries.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadWipeoutVariables;

public class CadWipeoutEntityWriter extends CadWipeoutWriter
{
    public CadWipeoutEntityWriter(CadBitStream stream, CadWipeoutVariables variables, ObjectContext context)
    {
        super(stream, variables, context);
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
        this.writeString2(value);
    }

	@Override
    protected void beforeWrite()
    {
        this.advancePosition();
        super.beforeWrite();
    }
}
