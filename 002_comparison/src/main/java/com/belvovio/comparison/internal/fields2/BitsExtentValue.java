package com.belvovio.comparison.internal.fields2;

/**
 * A PlacementSpec for attribute 61, taken from the low 32 bits of the packed
 * extent measured by a LinearLayout.
 */
final class BitsExtentValue extends PlacementSpec
{
    // A reference to the LinearLayout in which the measurement is made:
    private LinearLayout layout;

    // A reference to the node for which the dimensions are measured:
    private LayoutTarget node;

    public BitsExtentValue(LinearLayout layout, LayoutTarget node)
    {
        super(null, 0x3D);
        this.layout = layout;
        this.node = node;
    }

    /**
     * Reinterprets the low 32 bits of the measured extent as a float.
     */
    @Override
    public final Length createValue()
    {
        // The cast keeps only the low 32 bits of the packed extent, and those bits are read back
        // as raw float bits, not converted numerically.
        int bits = (int)layout.measureExtent(node);
        return new FixedLength(Float.intBitsToFloat(bits));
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
