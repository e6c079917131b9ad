/*
 * Holds three double coordinates that start at zero and can each be read and set through their own
 * accessors; the class has no other behaviour.
 */
package com.belvovio.comparison.internal.fields2;

final class Point3D
{
    private double x;
    private double y;
    private double z;

    public Point3D()
    {

    }

    final double getX()
    {
        return this.x;
    }
    final void setX(double value)
    {
        this.x = value;
    }

    final double getY()
    {
        return this.y;
    }
    final void setY(double value)
    {
        this.y = value;
    }

    final double getZ()
    {
        return this.z;
    }
    final void setZ(double value)
    {
        this.z = value;
    }
}
