/*
 * Writes an int as a truncated 16-bit value followed by the raw flags byte; the three boolean
 * arguments are left to DwgFlagTripleWriter.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;

public class DwgByteIntWriter extends DwgByteFlagWriter
{
    public DwgByteIntWriter(final DwgEntityWriter writer)
    {
        super(writer);
    }

    @Override
    public void writeIntByteFlags(final int value, final byte flags, final boolean bit1, final boolean bit2, final boolean bit3)
    {
        // The cast keeps the low 16 bits, so 70000 is written as 4464.
        this.getWriter().writeInt16((short)value);
        this.getWriter().writeByte(flags);
    }
}
