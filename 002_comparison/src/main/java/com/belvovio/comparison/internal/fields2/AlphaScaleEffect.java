/*
 * Multiplies a color's alpha by the inherited value and keeps red, green and blue; newInstance
 * gives a fresh copy and getId reports 4.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.common.MathUtil;

final class AlphaScaleEffect extends ColorAdjust
{
    @Override
    protected final ColorAdjust newInstance()
    {
        return new AlphaScaleEffect();
    }

    @Override
    public final int getId()
    {
        return 4;
    }

    @Override
    public final ColorValue apply(ColorValue color)
    {
        // The product is rounded to an int: alpha 200 with value 0.5 gives 100, and a value of 1.0
        // leaves alpha unchanged.
        return new ColorValue(color.getRed(), color.getGreen(), color.getBlue(), MathUtil.round(color.getAlpha() * this.getValue()));
    }
}
