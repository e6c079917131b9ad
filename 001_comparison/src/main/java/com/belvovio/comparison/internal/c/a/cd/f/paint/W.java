/*
 * Holds two float arrays, three floats and a byte, each stored as given; only the byte can be read
 * back, through cab. d() returns i.a(94).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class W extends ai
{
    private float[] a;
    private float[] b;
    private float c;
    private float d;
    private float e;
    private byte f;

    /**
     * Keeps the caller's array itself, so any later writes the caller makes into it show up here;
     * X(float[]) does the same for b.
     */
    public final void W(float[] value)
    {
        a = value;
    }

    public final void X(float[] value)
    {
        b = value;
    }

    public final void bA(float value)
    {
        c = value;
    }

    public final void bB(float value)
    {
        d = value;
    }

    public final void bC(float value)
    {
        e = value;
    }

    public final byte cab()
    {
        return f;
    }

    public final void aB(byte value)
    {
        f = value;
    }

    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(94);
    }
}
