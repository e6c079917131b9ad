/*
 * Writes the byte, not the bit, of a bit-and-byte pair, and enables writeBitFlag while silencing
 * writeBitDirect.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;

public class DwgByteFlagWriter extends DwgByteWriter
{
    public DwgByteFlagWriter(final DwgEntityWriter writer)
    {
        super(writer);
    }

    @Override
    public void writeBitAndByte(final boolean flag, final byte color)
    {
        // The mask writes the byte unsigned, so -1 goes out as 255; the flag argument is ignored.
        this.getWriter().writeInt16((short)(color & 255));
    }

    @Override
    public void writeBitFlag(final boolean flag)
    {
        this.getWriter().writeBit(flag);
    }

    @Override
    public void writeBitDirect(final boolean flag)
    {
    }
}
