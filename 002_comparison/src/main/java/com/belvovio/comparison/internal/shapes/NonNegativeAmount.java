/*
 * Holds a float amount, clamped when built to zero or above with no upper limit, and returns it
 * from getAmount.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

public class NonNegativeAmount extends ColorFormatBase implements Amount
{
    NonNegativeAmount(float value)
    {
        this.value = ChecksumFormat.clamp(value, 0.0F, Float.POSITIVE_INFINITY);
    }

    @Override
    public float getAmount()
    {
        return value;
    }

    private float value;
}
