/*
 * A mutable point with double coordinates that implements Point. copy and deepClone build a new
 * DoublePoint from x and y alone, so the owner set through the package-private setOwner is not
 * carried over. translate shifts the point in place.
 */
package com.belvovio.comparison.internal.c.a.opentype;

public class DoublePoint implements Point
{
    private double x;
    private double y;
    private PointContainer owner;

    public final double getX() { return x; };
    public final void setX(double value) { x = value; };
    public final double getY() { return y; };
    public final void setY(double value) { y = value; };

    public DoublePoint(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    final void setOwner(PointContainer owner)
    {
        this.owner = owner;
    }

    @Override
    public final Point copy()
    {
        return new DoublePoint(x, y);
    }

    @Override
    public final void translate(double dx, double dy)
    {
        // Moves this instance itself; call copy first if the original position must be kept.
        x += dx;
        y += dy;
    }

    @Override
    public final Object deepClone()
    {
        return new DoublePoint(x, y);
    }
}
