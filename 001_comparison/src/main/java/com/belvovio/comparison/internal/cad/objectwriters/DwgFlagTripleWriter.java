/*
 * Adds the three flag bits after the 16-bit value and flags byte from DwgByteIntWriter, and writes
 * longs through writeBitLongLong.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;

public class DwgFlagTripleWriter extends DwgByteIntWriter
{
    public DwgFlagTripleWriter(final DwgEntityWriter writer)
    {
        super(writer);
    }

    @Override
    public void writeIntByteFlags(final int value, final byte flags, final boolean bit1, final boolean bit2, final boolean bit3)
    {
        // Order matters: value, flags byte, then bit1, bit2 and bit3.
        super.writeIntByteFlags(value, flags, bit1, bit2, bit3);
        this.getWriter().writeBit(bit1);
        this.getWriter().writeBit(bit2);
        this.getWriter().writeBit(bit3);
    }

    @Override
    public void writeLong(long value)
    {
        this.getWriter().writeBitLongLong(value);
    }
}
