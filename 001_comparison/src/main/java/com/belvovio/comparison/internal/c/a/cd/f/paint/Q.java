/*
 * Holds six ints, each written by its own setter AL to AQ with no checks; d() returns i.a(33).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class Q extends ai
{
    private int a;
    private int b;
    private int c;
    private int d;
    private int e;
    private int f;


    /**
     * Returns a as last set by AL, or 0 if AL was never called, since int fields start at zero; b
     * to f have no getter here.
     */
    public final int bZZ()
    {
        return a;
    }

    public final void AL(int value)
    {
        a = value;
    }

    public final void AM(int value)
    {
        b = value;
    }

    public final void AN(int value)
    {
        c = value;
    }

    public final void AO(int value)
    {
        d = value;
    }

    public final void AP(int value)
    {
        e = value;
    }

    public final void AQ(int value)
    {
        f = value;
    }

    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(33);
    }
}
