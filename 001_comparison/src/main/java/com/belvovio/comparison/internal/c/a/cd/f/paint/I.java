/*
 * Stores an int via Al and a string via rA, with no getter for either; d() returns i.a(114).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class I extends ai
{
    private int a;
    private String b;

    public final void Al(int value)
    {
        a = value;
    }

    public final void rA(String value)
    {
        b = value;
    }

    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(114);
    }
}
