/*
 * Holds a byte array, kept by reference, and an int with getter bZh and setter Ak; d() returns
 * i.a(24).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class H extends ai
{
    private byte[] a;
    private int b;

    public final void cc(byte[] value)
    {
        a = value;
    }

    public final int bZh()
    {
        return b;
    }

    public final void Ak(int value)
    {
        b = value;
    }

    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(24);
    }
}
