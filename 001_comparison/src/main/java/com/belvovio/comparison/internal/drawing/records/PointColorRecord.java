/*
 * Record with id 15 holding a point and a color, written as an 8-byte point followed by a 4-byte
 * color, 12 bytes in all.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Color;
import java.awt.Point;

final class PointColorRecord extends MetafileRecord
{
    Point point;
    Color color;

    @Override
    public int getId()
    {
        return 15;
    }

    @Override
    public int getDataSize()
    {
        return 12;
    }

    @Override
    public int writeTo(byte[] buffer, int offset)
    {
        ByteWriter.writePoint(buffer, offset, point);
        offset += 8;
        ByteWriter.writeColor(buffer, offset, color);
        return offset + 4;
    }
}
