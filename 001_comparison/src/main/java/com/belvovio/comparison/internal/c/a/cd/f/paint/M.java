/*
 * Adds no state to L; d() returns i.a(75).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class M extends L
{
    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(75);
    }
}
