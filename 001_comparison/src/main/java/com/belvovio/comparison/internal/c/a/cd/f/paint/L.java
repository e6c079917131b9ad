/*
 * Abstract base that stores one long through cl and is extended by M, N and O.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public abstract class L extends ai
{
    private long a;

    public final void cl(long value)
    {
        a = value;
    }

}
