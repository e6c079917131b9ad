/*
 * Stores an int array on a StyleNode by reference, through a setter only.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

public class PolylineData extends StyleNode
{
    private int[] values;

    public void setValues(int[] value)
    {
        this.values = value;
    }
}
