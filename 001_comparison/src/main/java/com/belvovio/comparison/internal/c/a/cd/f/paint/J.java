/*
 * Abstract holder of two strings set by rB and rC, where only the first can be read back, through
 * bZi; it does not override d(), which Y does.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public abstract class J extends ai
{
    private String a;
    private String b;

    public final String bZi()
    {
        return a;
    }

    public final void rB(String value)
    {
        a = value;
    }

    public final void rC(String value)
    {
        b = value;
    }
}
