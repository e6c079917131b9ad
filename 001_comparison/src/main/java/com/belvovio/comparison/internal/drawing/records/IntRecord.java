/*
 * Base for records whose payload is one int value, written as 4 bytes; subclasses supply the id
 * and play.
 */
package com.belvovio.comparison.internal.drawing.records;

abstract class IntRecord extends MetafileRecord
{
    int value;

    @Override
    public int getDataSize()
    {
        return 4;
    }

    @Override
    public int writeTo(byte[] buffer, int offset)
    {
        ByteWriter.writeInt(buffer, offset, value);
        return offset + 4;
    }
}
