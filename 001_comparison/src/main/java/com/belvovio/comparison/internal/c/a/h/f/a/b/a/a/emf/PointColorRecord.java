/*
 * Reads and writes a fixed 16-byte record: an 8-byte point, a 4-byte color and a 4-byte int, in
 * that order.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

/**
 * A standard Windows GDI EMF record holding a point, a color and an int value
 */
final class PointColorRecord extends EmfRecord
{ 

    Point point;
    Color color;
    int value;

    @Override
	public void read(byte [] data,int position,int size) throws EmfException,IOException
    {
        point = ByteUtil.readPoint(data,position);
        position += 8;
        color = ByteUtil.readColor(data,position);
        position += 4;
        value = ByteUtil.readInt(data,position);
    }

    @Override
    public int getId()
    {
        return 53;
    }

    @Override
	public int getDataSize()
    {
        // 8 bytes for the point, 4 for the color and 4 for the value, matching `read` and `write`.
        return 16;
    }

    @Override
	public int write(byte [] data,int position)
    {
        ByteUtil.writePoint(data,position,point);
        position += 8;

        ByteUtil.writeColor(data,position,color);
        position += 4;

        ByteUtil.writeInt(data,position,value);
        return position + 4;
    }

     
}
