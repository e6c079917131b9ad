/*
 * Record with id 16 holding one int of flags, written as 4 bytes; it has no play override here.
 */
package com.belvovio.comparison.internal.drawing.records;

final class FlagsRecord extends MetafileRecord
{
    int flags;

    @Override
    public int getId()
    {
        return 16;
    }

    @Override
    public int getDataSize()
    {
        return 4;
    }

    @Override
    public int writeTo(byte[] buffer, int offset)
    {
        ByteWriter.writeInt(buffer, offset, flags);
        return offset + 4;
    }
}
