/*
 * Holds one string, set through rx and stored unchanged; d() returns i.a(85).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class B extends ai
{
    private String a;

    public final void rx(String value)
    {
        a = value;
    }

    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(85);
    }
}
