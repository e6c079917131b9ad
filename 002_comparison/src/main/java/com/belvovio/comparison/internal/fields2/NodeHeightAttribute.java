/*
 * Supplies a flowchart node's preferred height from the height of the size
 * FlowchartLayout.measureLength returns, with a minimum of zero.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.SizeUtil;

final class NodeHeightAttribute extends PlacementSpec
{
    private FlowchartLayout layout;
    private LayoutTarget node;

    public NodeHeightAttribute(FlowchartLayout layout, LayoutTarget node)
    {
        super(null, 16);
        this.layout = layout;
        this.node = node;
    }

    @Override
    public final Length getPreferred()
    {
        // An unbounded break layout measures 0, so the preferred height is 0 then.
        return new FixedLength(SizeUtil.getHeight(layout.measureLength(node)));
    }

    @Override
    public final Length getMinimum()
    {
        return new FixedLength(0.0F);
    }
}
