/*
 * Enables the byte-level writes of DwgDataWriter: a bit-and-byte pair becomes one boolean, and
 * bytes go out either widened to 16 bits or raw.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;

public class DwgByteWriter extends DwgDataWriter
{
    public DwgByteWriter(final DwgEntityWriter writer)
    {
        super(writer);
    }

    @Override
    public void writeBitAndByte(final boolean flag, final byte color)
    {
        // True for any nonzero byte, since masking makes -1 read as 255 rather than negative.
        this.getWriter().writeBoolean((color & 255) > 0);
    }

    @Override
    public void writeByteValue(final byte value)
    {
        this.getWriter().writeInt16((short)(value & 255));
    }

    @Override
    public void writeRawByte(final byte value)
    {
        this.getWriter().writeByte(value);
    }
}
