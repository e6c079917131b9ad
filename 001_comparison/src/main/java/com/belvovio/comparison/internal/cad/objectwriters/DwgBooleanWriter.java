/*
 * Turns on writeBit, a no-op in DwgDataWriter, by sending the bit straight to the wrapped entity
 * writer; all other behavior comes from DwgFlagTripleWriter.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;

public class DwgBooleanWriter extends DwgFlagTripleWriter
{
    public DwgBooleanWriter(final DwgEntityWriter writer)
    {
        super(writer);
    }

    @Override
    public void writeBit(final boolean value)
    {
        this.getWriter().writeBit(value);
    }
}
