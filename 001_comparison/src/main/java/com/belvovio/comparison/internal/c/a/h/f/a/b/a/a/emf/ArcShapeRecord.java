/*
 * Holds the shared 32-byte layout of a bounding rectangle plus start and end points. createArc
 * turns these into an Arc2D for the subclasses that fill, stroke or chord it: it maps each point
 * to an angle on the ellipse and picks the sign of the sweep from the direction passed in.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

abstract class ArcShapeRecord extends EmfRecord
{
    Rectangle bounds;
    Point startPoint;
    Point endPoint;

    @Override
    public void read(final byte[] bytes, int pos, final int length) throws EmfException, IOException
    {
        bounds = ByteUtil.readRectangle(bytes, pos);
        pos += 16;
        startPoint = ByteUtil.readPoint(bytes, pos);
        pos += 8;
        endPoint = ByteUtil.readPoint(bytes, pos);
        pos += 8;
    }

    @Override
    public int size()
    {
        return 32;
    }

    @Override
    public int write(final byte[] bytes, int pos)
    {
        ByteUtil.writeRectangle(bytes, pos, bounds);
        pos += 16;
        ByteUtil.writePoint(bytes, pos, startPoint);
        pos += 8;
        ByteUtil.writePoint(bytes, pos, endPoint);
        return pos + 8;
    }

    protected final Arc2D.Float createArc(final int direction, final int mode)
    {
        float start = angleOf(startPoint);
        float end = angleOf(endPoint);
        // Direction 2 forces a sweep of zero or less, and any other value a sweep of zero or more.
        // With another direction, start 350 and end 10 give end 370 and extent 20. With direction
        // 2, start 10 and end 350 give end -10 and extent -20.
        if (direction == 2)
        {
            if (end > start) end -= 360;
        }
        else
        {
            if (end < start) end += 360;
        }
        float extend = end - start;
        // Equal start and end angles mean a full ellipse, so a near-zero extent becomes 360.
        if (Math.abs(extend) < 0.0001) extend = 360;
        return new Arc2D.Float(bounds, start, extend, mode);
    }

    private final float angleOf(final Point p)
    {
        // Scaling dx by the height and dy by the width measures the angle as if the ellipse were a
        // circle. For bounds 200 wide and 100 tall, a point 100 right of and 50 above the center
        // gives 45 degrees.
        final double cx = bounds.getCenterX(), cy = bounds.getCenterY(), dx = (p.x - cx) * bounds.getHeight(), dy = (p.y - cy) * bounds.getWidth();
        final double d = Math.sqrt(dx * dx + dy * dy);
        // The angle is negated because device y grows downward, and the result is shifted into 0
        // to 360.
        float angle = (float) (-Math.atan2(dy / d, dx / d) * 180.0 / Math.PI);
        if (angle < 0) angle += 360;
        return angle;
    }
}
