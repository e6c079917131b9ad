/*
 * Stores a string, two ints and a byte through setters; d() returns a constant instead of calling
 * i.a.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class F extends ai
{
    private String a;
    private int b;
    private int c;
    private byte d;

    public final void rz(String value)
    {
        a = value;
    }

    public final void Ai(int value)
    {
        b = value;
    }

    public final void Aj(int value)
    {
        c = value;
    }

    public final void W(byte value)
    {
        d = value;
    }

    @Override
    public byte d()
    {
        // ~31 equals -32, a constant in byte range, so no cast is needed.
        return ~31;
    }
}
