/*
 * Holds two int and byte pairs and one hU.j reference, each read and written through its own
 * getter and setter with no checks; d() returns i.a(68).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class a extends ai
{
    private int a;
    private byte b;
    private int c;
    private byte d;
    /**
     * Null until method a stores a value, since reference fields start as null; bYQ then returns
     * that same object.
     */
    private com.belvovio.comparison.internal.c.a.cd.f.hU.j hWK;

    public final int bYM()
    {
        return a;
    }

    public final void zM(int value)
    {
        a = value;
    }

    public final byte bYN()
    {
        return b;
    }

    public final void P(byte value)
    {
        b = value;
    }

    public final int bYO()
    {
        return c;
    }

    public final void zN(int value)
    {
        c = value;
    }

    public final byte bYP()
    {
        return d;
    }

    public final void Q(byte value)
    {
        d = value;
    }

    public final com.belvovio.comparison.internal.c.a.cd.f.hU.j bYQ()
    {
        return hWK;
    }

    public final void a(com.belvovio.comparison.internal.c.a.cd.f.hU.j value)
    {
        hWK = value;
    }

    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(68);
    }
}
