/*
 * Holds one int, read by bZY and written by AK, which starts at 0; d() returns i.a(115).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class P extends ai
{
    private int a;

    public final int bZY()
    {
        return a;
    }

    public final void AK(int value)
    {
        a = value;
    }

    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(115);
    }
}
