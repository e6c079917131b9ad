/*
 * Concrete form of J that keeps its two strings; d() returns i.a(123).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class Y extends J
{
    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(123);
    }
}
