package com.belvovio.comparison.internal.c.a.cd.f.paint;

public abstract class R extends ai
{
    private float a;
    private byte b;

    public final float caa()
    {
        return a;
    }

    public final void bz(float value)
    {
        a = value;
    }

    public final void aA(byte value)
    {
        b = value;
    }
}
