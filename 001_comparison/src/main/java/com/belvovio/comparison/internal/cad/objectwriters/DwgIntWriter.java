/*
 * Extends DwgDataWriter directly, enabling only writeInt, which widens to the entity writer's
 * writeLong, and writeBitValue; other writes stay empty defaults.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;

public class DwgIntWriter extends DwgDataWriter
{
    public DwgIntWriter(final DwgEntityWriter writer)
    {
        super(writer);
    }

    @Override
    public void writeInt(final int value)
    {
        this.getWriter().writeLong(value);
    }

    @Override
    public void writeBitValue(final boolean value)
    {
        this.getWriter().writeBit(value);
    }
}
