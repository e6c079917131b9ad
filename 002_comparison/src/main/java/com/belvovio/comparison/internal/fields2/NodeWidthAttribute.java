/*
 * Supplies a flowchart node's preferred width from the first component of the size
 * FlowchartLayout.measureLength returns, with a minimum of zero, registered under code 61.
 */
package com.belvovio.comparison.internal.fields2;

final class NodeWidthAttribute extends PlacementSpec
{
    private FlowchartLayout layout;
    private LayoutTarget node;

    public NodeWidthAttribute(FlowchartLayout layout, LayoutTarget node)
    {
        super(null, 61);
        this.layout = layout;
        this.node = node;
    }

    @Override
    public final Length getPreferred()
    {
        // the packed size keeps its first component in the low 32 bits
        return new FixedLength(Float.intBitsToFloat((int) layout.measureLength(this.node)));
    }

    @Override
    public final Length getMinimum()
    {
        return new FixedLength(0.0F);
    }
}
