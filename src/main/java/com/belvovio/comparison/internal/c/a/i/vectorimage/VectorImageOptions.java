/*
 * Image options that carry one extra short flags value, which cloning keeps.
 */
package com.belvovio.comparison.internal.c.a.i.vectorimage;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;

public class VectorImageOptions extends ImageOptionsBase
{
    private short flags;

    public short getFlags()
    {
        return flags;
    }
    public void setFlags(short value)
    {
        flags = value;
    }

    public VectorImageOptions()
    {
    }

    private VectorImageOptions(VectorImageOptions src)
    {
        super(src);
        flags = src.flags;
    }

    /**
     * Returns a new instance built by the copy constructor, which copies the base options and then
     * flags.
     */
    @Override
    protected Object memberwiseClone()
    {
        return new VectorImageOptions(this);
    }
}
