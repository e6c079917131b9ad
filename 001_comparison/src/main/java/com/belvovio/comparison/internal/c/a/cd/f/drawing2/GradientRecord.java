/*
 * Holds a short type with a getter and a setter, plus an int color that this class only lets
 * callers set.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

public class GradientRecord extends StyleNode
{
    private short type;

    private int color;

    public short getType()
    {
        return this.type;
    }

    public void setType(short value)
    {
        this.type = value;
    }

    public void setColor(int value)
    {
        this.color = value;
    }
}
