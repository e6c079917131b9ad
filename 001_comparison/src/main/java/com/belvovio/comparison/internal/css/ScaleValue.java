/*
 * Holds a scale computed once at construction by converting a MeasureValue with the given
 * MeasureConverter and passing the result to TypeCast.round with 2.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.TypeCast;

public final class ScaleValue
{
    private double scale;

    private ScaleValue()
    {
    }

    ScaleValue(final MeasureValue value, final MeasureConverter converter)
    {
        super();
        this.scale = (double) TypeCast.round(converter.convert(value), 2);
    }
}
