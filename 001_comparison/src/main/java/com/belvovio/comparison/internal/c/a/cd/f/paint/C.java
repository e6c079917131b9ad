/*
 * Holds one long, set through ck; d() returns whatever i.a yields for 118.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class C extends ai
{
    private long a;

    public final void ck(long value)
    {
        a = value;
    }

    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(118);
    }
}
