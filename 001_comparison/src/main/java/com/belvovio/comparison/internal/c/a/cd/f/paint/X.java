/*
 * Has no state of its own; d() returns i.a(44).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class X extends ai
{
    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(44);
    }
}
