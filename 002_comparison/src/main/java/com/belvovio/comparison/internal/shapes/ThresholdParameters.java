/*
 * Holds one threshold value, fixed at construction.
 */
package com.belvovio.comparison.internal.shapes;

public class ThresholdParameters
        extends ColorFormatBase
        implements ThresholdSource
{
    private final float $threshold;

    ThresholdParameters(float threshold) {
        this.$threshold = threshold;
    }

    @Override
    public float getThreshold() {
        return this.$threshold;
    }
}
