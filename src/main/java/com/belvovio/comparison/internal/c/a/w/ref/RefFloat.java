/*
 * Mutable box for one float: get reads it, set replaces it and returns the new value, and toString
 * prints it.
 */
package com.belvovio.comparison.internal.c.a.w.ref;

public class RefFloat
{
    private float value;

    public RefFloat(float v)
    {
        value = v;
    }

    public float get()
    {
        return value;
    }

    public float set(float val)
    {
        value = val;
        return value;
    }

    @Override
    public String toString() {
        return Float.toString(value);
    }
}
