/*
 * Holds one short value on a StyleNode, unchecked and defaulting to zero.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

public class WeightValue extends StyleNode
{
    private short value;

    public short getValue()
    {
        return this.value;
    }

    public void setValue(short value)
    {
        this.value = value;
    }
}
