/*
 * Adds no state to L; d() returns i.a(48).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class O extends L
{
    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(48);
    }
}
