/*
 * Inherits the float and byte of R unchanged; d() returns i.a(43).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class U extends R
{
    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(43);
    }
}
