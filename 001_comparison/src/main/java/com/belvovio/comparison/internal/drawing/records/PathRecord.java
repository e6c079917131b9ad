/*
 * Record with id 23 whose size and bytes come entirely from its PathData, which writeTo fills
 * starting at the given offset.
 */
package com.belvovio.comparison.internal.drawing.records;

final class PathRecord extends MetafileRecord
{
    PathData data;

    @Override
    public int getId()
    {
        return 23;
    }

    @Override
    public int getDataSize()
    {
        return data.getSize();
    }

    @Override
    public int writeTo(byte[] buffer, int offset)
    {
        offset = data.writeTo(buffer, offset);
        return offset;
    }
}
