/*
 * Reads and writes an int index followed by a ShapeProperties block. Since no render override is
 * present, rendering is whatever EmfRecord.render does.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.io.IOException;

final class ObjectRecord extends EmfRecord
{
    int objectIndex;
    ShapeProperties objectData;

    @Override
    public void read(final byte[] bytes, int pos, final int length) throws EmfException, IOException
    {
        objectIndex = ByteUtil.readInt(bytes, pos);
        pos += 4;
        objectData = new ShapeProperties();
        pos += objectData.read(bytes, pos);
    }

    @Override
    public int getId()
    {
        return 0x31;
    }

    @Override
    public int size()
    {
        // Counts only the 4-byte index while objectData is null, as it is before read has run.
        return 4 + ((objectData != null) ? objectData.size() : 0);
    }

    @Override
    public int write(final byte[] bytes, int pos)
    {
        ByteUtil.writeInt(bytes, pos, objectIndex);
        pos += 4;
        return objectData.write(bytes, pos);
    }
}
