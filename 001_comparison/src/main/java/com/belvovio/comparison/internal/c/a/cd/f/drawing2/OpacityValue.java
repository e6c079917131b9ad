/*
 * Holds one int value on a StyleNode, unchecked and defaulting to zero.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

public class OpacityValue extends StyleNode
{
    private int value;

    public int getValue()
    {
        return this.value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }
}
