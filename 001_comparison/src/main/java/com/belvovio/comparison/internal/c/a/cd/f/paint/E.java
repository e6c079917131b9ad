/*
 * Carries two independent ints: a is read by bZf and set by Ag, and b is read by bZg and set by
 * Ah; d() returns i.a(86).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class E extends ai
{
    private int a;
    private int b;

    public final int bZf()
    {
        return a;
    }

    public final void Ag(int value)
    {
        a = value;
    }

    public final int bZg()
    {
        return b;
    }

    public final void Ah(int value)
    {
        b = value;
    }

    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(86);
    }
}
