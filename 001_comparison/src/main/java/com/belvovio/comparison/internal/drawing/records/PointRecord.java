/*
 * Base for records whose payload is one point, written by ByteWriter.writePoint as 8 bytes;
 * subclasses supply the id.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Point;

abstract class PointRecord extends MetafileRecord
{
    Point point;

    @Override
    public int getDataSize()
    {
        return 8;
    }

    /** {@inheritDoc} */
    @Override
    public int writeTo(byte[] buffer, int offset)
    {
        ByteWriter.writePoint(buffer, offset, point);
        return offset + 8;
    }
}
