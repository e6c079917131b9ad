/*
 * Base for a family of writers that each wrap a DwgEntityWriter and decide which optional fields
 * reach it: nearly every write method here is an empty default that subclasses override to enable,
 * while writeBitDirect and writeLong forward by default.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;

public abstract class DwgDataWriter
{
    /**
     * Set once by the constructor; all output of this class and its subclasses goes through it.
     */
    private DwgEntityWriter writer;

    protected final DwgEntityWriter getWriter()
    {
        return this.writer;
    }
    private void setWriter(final DwgEntityWriter value)
    {
        this.writer = value;
    }

    public DwgDataWriter(final DwgEntityWriter writer)
    {
        this.setWriter(writer);
    }

    /**
     * Empty defaults drop the value, so a field is only written where a subclass overrides its
     * method.
     */
    public void writeBit(final boolean value)
    {
    }

    public void writeInt(final int value)
    {
    }

    public void writeBitFlag(final boolean value)
    {
    }

    public void writeBitValue(final boolean value)
    {
    }

    public void writeBitDirect(final boolean value)
    {
        this.getWriter().writeBit(value);
    }

    public void writeBitAndByte(final boolean bit, final byte value)
    {
    }

    public void writeByteValue(final byte value)
    {
    }

    public void writeIntByteFlags(final int value, final byte flags, final boolean bit1, final boolean bit2, final boolean bit3)
    {
    }

    public void writeRawByte(final byte value)
    {
    }

    public void writeLong(long value)
    {
        this.getWriter().writeLong(value);
    }
}
