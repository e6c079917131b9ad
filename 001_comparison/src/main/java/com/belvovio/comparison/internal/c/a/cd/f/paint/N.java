/*
 * Adds no state to L; d() returns i.a(107).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class N extends L
{
    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(107);
    }
}
