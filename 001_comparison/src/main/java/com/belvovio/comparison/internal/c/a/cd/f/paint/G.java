/*
 * Keeps the very float array passed to I, not a copy; d() returns i.a(87).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class G extends ai
{
    private float[] a;

    public final void I(float[] value)
    {
        a = value;
    }

    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(87);
    }
}
