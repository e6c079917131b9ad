/*
 * Holds an x/y pair and a FloatPoint that the constructor fills through copyTo; getPoint returns
 * that owned instance.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;

class LabelPoint
{
    private int x;
    private int y;
    private FloatPoint point = new FloatPoint();

    public LabelPoint( int x, int y, FloatPoint point )
    {
        this.x = x;
        this.y = y;
        point.copyTo( this.point );
    }

    public int getX()
    {
        return this.x;
    }

    public int getY()
    {
        return this.y;
    }

    public FloatPoint getPoint()
    {
        return this.point;
    }
}
