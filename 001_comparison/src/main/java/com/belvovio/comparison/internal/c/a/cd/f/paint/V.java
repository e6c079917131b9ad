/*
 * Inherits the float and byte of R unchanged; d() returns i.a(32).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class V extends R
{
    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(32);
    }
}
