/*
 * Extends an rather than ai and holds one string set by ry; d() returns i.a(125).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class D extends an
{
    private String a;

    public final void ry(String value)
    {
        a = value;
    }

    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(125);
    }
}
