/*
 * Bridges float and integer sizes for vector images: the float getters return the integer size,
 * while the integer getters scale the float size by 96 and round, so 2.5f gives 240.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.c.a.i.interfaces.IObjectWithSizeF;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.utils.MathHelper;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.helpers.ImageUtils;

/**
 * Provides an abstract base class for a vector image types.
 */
public abstract class VectorImage extends Image implements IObjectWithSizeF
{
    @Override
    public float getWidthF()
    {
        return getWidth();
    }

    @Override
    public float getHeightF()
    {
        return getHeight();
    }

    /**
     * ImageUtils.toInt turns the rounded double into the int result, and getHeight applies the
     * same scaling.
     */
    @Override
    public int getWidth()
    {
    	return ImageUtils.toInt(MathHelper.round((double) (getWidthF() * 96)));
    }

    @Override
    public int getHeight()
    {
        return ImageUtils.toInt(MathHelper.round((double) (getHeightF() * 96)));
    }
}
