/*
 * Reads, writes and renders a 20-byte record holding a center point, a radius and two
 * little-endian float angles. render turns these into an Arc2D framed by the square around the
 * circle and fills it.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Point;
import java.awt.geom.Arc2D;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class ArcRecord extends EmfRecord
{
    Point center;
    int radius;
    float startAngle;
    float sweepAngle;

    @Override
    public void read(final byte[] bytes, int pos, final int length) throws EmfException, IOException
    {
        center = ByteUtil.readPoint(bytes, pos);
        pos += 8;
        radius = ByteUtil.readInt(bytes, pos);
        pos += 4;
        // ByteBuffer defaults to big-endian, so the order is set explicitly. wrap starts the
        // buffer at pos, so the two getFloat calls read bytes pos to pos+7.
        final ByteBuffer b = ByteBuffer.wrap(bytes, pos, 8).order(ByteOrder.LITTLE_ENDIAN);
        startAngle = b.getFloat();
        sweepAngle = b.getFloat();
    }

    @Override
    public int getId()
    {
        return 0x29;
    }

    @Override
    public int size()
    {
        return 20;
    }

    @Override
    public int write(final byte[] bytes, int pos)
    {
        ByteUtil.writePoint(bytes, pos, center);
        pos += 8;
        ByteUtil.writeInt(bytes, pos, radius);
        pos += 4;
        final ByteBuffer b = ByteBuffer.wrap(bytes, pos, 8).order(ByteOrder.LITTLE_ENDIAN);
        b.putFloat(startAngle);
        b.putFloat(sweepAngle);
        return pos + 8;
    }

    @Override
    public void render(final MetafileRenderer r, final Metafile mf, final int cb) throws EmfException
    {
        // The frame is the square bounding the circle: center (50,40) with radius 10 gives x 40, y
        // 30, width and height 20.
        r.fillShape(new Arc2D.Float(center.x - radius, center.y - radius, radius * 2, radius * 2, startAngle,
                                    sweepAngle, 0));
        super.render(r, mf, cb);
    }
}
