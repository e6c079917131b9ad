package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.datetime.IntParser;

/**
 * Color adjustment that sets the alpha channel.
 */
final class AlphaModifier extends ColorAdjust
{
    /**
     * Replaces the alpha component of the input color by the configured color
     * adjustment value.
     */
    @Override
    public final ColorValue apply(ColorValue inputColor)
    {
        // The adjustment value is scaled to 0..255 and rounded, e.g. 0.4 gives 102 and 1 gives
        // 255; the other channels come from inputColor.
        return new ColorValue(IntParser.roundToInt(255.0d * getValue()), inputColor);
    }

    /**
     * Always 0.
     */
    @Override
    public final int getAdjustmentKind()
    {
        return 0;
    }

    @Override
    protected final ColorAdjust createInstance()
    {
        return new AlphaModifier();
    }

}
