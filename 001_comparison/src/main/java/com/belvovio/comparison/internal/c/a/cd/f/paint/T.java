/*
 * Inherits the float and byte of R unchanged; d() returns i.a(61).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class T extends R
{
    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(61);
    }
}
