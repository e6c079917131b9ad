/*
 * Shifts a color's alpha by an amount taken from the inherited value and keeps red, green and
 * blue; newInstance gives a fresh copy and getId reports 5.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.common.MathUtil;

final class AlphaOffsetEffect extends ColorAdjust
{
    @Override
    protected final ColorAdjust newInstance()
    {
        return new AlphaOffsetEffect();
    }

    @Override
    public final int getId()
    {
        return 5;
    }

    @Override
    public final ColorValue apply(ColorValue color)
    {
        // The offset is a fraction of 255 added to the current alpha: alpha 100 with value 0.2
        // gives 100 + 51 = 151, and a negative value lowers it.
        return new ColorValue(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha() + MathUtil.round(255.0 * this.getValue()));
    }
}
