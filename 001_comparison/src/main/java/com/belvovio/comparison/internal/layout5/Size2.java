/*
 * Represents a size with exactly one positive dimension, built through ofWidth or ofHeight, which
 * set the other dimension to -1. copy, clone and Clone all return field-for-field copies.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.interop.Base;
import com.belvovio.comparison.internal.layout5.common.lang.ObjUtil;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;

class Size2 extends Base
{
    private int width;
    private int height;

    public Size2() { }

    /**
     * Exactly one dimension must be positive: ofWidth(5) gives (5, -1) and passes, while
     * ofWidth(0) gives (0, -1) and throws, as would two positive values.
     */
    private Size2(int val0, int val1)
    {
        this();
        this.setWidth(val0);
        this.setHeight(val1);
        if (getWidth() <= 0 && getHeight() <= 0)
        {
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}));
        }

        if (getWidth() > 0 && getHeight() > 0)
        {
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}));
        }

    }

    /**
     * The copy is built with the public no-argument constructor and copyTo, so it skips the
     * constructor's check.
     */
    public Size2 copy()
    {
        Size2 result = new Size2();
        copyTo(result);
        return result;
    }

    public void copyTo(Size2 copy)
    {
        copy.width = width;
        copy.height = height;
    }

    private boolean matchesSize(Size2 other)
    {
        return true;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    public static Size2 ofWidth(int x)
    {
        return new Size2(x, -1);
    }

    public static Size2 ofHeight(int y)
    {
        return new Size2(-1, y);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Null and objects of other types are unequal, and the same reference is equal.
        if (ObjUtil.referenceEquals(null, obj))
        {
            return false;
        }

        if (ObjUtil.referenceEquals(this, obj))
        {
            return true;
        }

        if (!(obj instanceof Size2))
        {
            return false;
        }

        return this.matchesSize((Size2) obj);
    }

    public final int getWidth()
    {
        return width;
    }

    public final int getHeight()
    {
        return height;
    }

    private void setHeight(int value)
    {
        height = value;
    }

    private void setWidth(int value)
    {
        width = value;
    }

    @Override
    public Object Clone()
    {
        return copy();
    }
}
