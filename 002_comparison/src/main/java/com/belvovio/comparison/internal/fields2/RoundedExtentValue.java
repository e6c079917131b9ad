package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.Numbers;

/**
 * A PlacementSpec for attribute 16, taken from the high part of the packed
 * extent measured by a LinearLayout.
 */
final class RoundedExtentValue extends PlacementSpec
{
    // A reference to the LinearLayout in which the measurement is made:
    private LinearLayout layout;

    // A reference to the node for which the dimensions are measured:
    private LayoutTarget node;

    public RoundedExtentValue(LinearLayout layout, LayoutTarget node)
    {
        super(null, 0x10);
        this.layout = layout;
        this.node = node;
    }

    /**
     * Gets the high part of the measured extent.
     */
    @Override
    public final Length createValue()
    {
        // Measures on every call, so the value follows the children's sizes at that moment; only
        // the high part of the packed long is kept.
        return new FixedLength(Numbers.getHighPart(layout.measureExtent(node)));
    }

    /**
     * Always 0.
     */
    @Override
    public final Length createFallbackValue()
    {
        return new FixedLength(0.0f);
    }

}
