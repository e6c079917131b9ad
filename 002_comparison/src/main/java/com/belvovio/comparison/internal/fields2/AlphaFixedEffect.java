/*
 * Replaces a color's alpha with a fixed level taken from the inherited value, keeping red, green
 * and blue; newInstance gives a fresh copy and getId reports 3.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.common.MathUtil;

final class AlphaFixedEffect extends ColorAdjust
{
    @Override
    protected final ColorAdjust newInstance()
    {
        return new AlphaFixedEffect();
    }

    @Override
    public final int getId()
    {
        return 3;
    }

    @Override
    public final ColorValue apply(ColorValue color)
    {
        // The value is a fraction of 255, so 1.0 gives alpha 255 and 0.0 gives alpha 0, whatever
        // alpha the input had.
        return new ColorValue(color.getRed(), color.getGreen(), color.getBlue(), MathUtil.round(255.0 * this.getValue()));
    }
}
