package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttrMap;
import com.belvovio.comparison.internal.datetime.RectF;
import java.util.ArrayList;

/**
 * Linear layout where all boxes are placed in a row, in linear direction and in
 * sequence.
 */
final class LinearLayout extends LayoutAlgorithm
{
    private LinearDirection lineDirection;
    private int horzAlign;
    private int vertAlign;
    private Alignment geometry;

    /**
     * Direction and alignment start with these defaults and keep them unless configure finds the
     * matching key.
     */
    public LinearLayout(LayoutContext context)
    {
        super(context);
        lineDirection = new LeftLinearDirection();
        horzAlign = 0;
        vertAlign = 1;
    }

    /**
     * Only keys present override the defaults, and an unknown linDir throws from
     * LinearDirection.parse; geometry is always replaced.
     */
    @Override
    protected final void configure(AttrMap attribute)
    {
        if (attribute.containsKey("linDir"))
        {
            lineDirection = LinearDirection.parse((String)attribute.get("linDir"));
        }

        if (attribute.containsKey("nodeHorzAlign"))
        {
            horzAlign = ValueParser.parseHorizontalAlignment((String)attribute.get("nodeHorzAlign"));
        }

        if (attribute.containsKey("nodeVertAlign"))
        {
            vertAlign = ValueParser.parseVerticalAlignment((String)attribute.get("nodeVertAlign"));
        }

        if (attribute.containsKey("fallback"))
        {
            ValueParser.parseFallback((String)attribute.get("fallback"));
        }

        geometry = Alignment.fromProperties(attribute);
    }

    @Override
    public final void layout(LayoutTarget node)
    {
        // The two specs keep this layout and the node, and call measureExtent only when their
        // values are created.
        createPlaced(0x3D, new BitsExtentValue(this, node), node);
        createPlaced(0x10, new RoundedExtentValue(this, node), node);
    }

    /**
     * Arranges the child nodes into a row in linear direction.
     */
    @Override
    public final boolean tryLayout(LayoutTarget node)
    {
        // Without children there is nothing to arrange.

        if (node.getChildren().size() == 0)
        {
            return true;
        }

        // Gives every child the cross-axis size of the node.

        float crossSize = lineDirection.getCrossSize(node);

        for (LayoutTarget child : (ArrayList<LayoutTarget>)node.getChildren())
        {
            lineDirection.setCrossSize(child, crossSize);
        }

        // Sums the main-axis sizes of the children and computes the zoom needed to
        // fit them into the main-axis size of the node.

        float mainSize = 0.0f;
        float mainMax = lineDirection.getMainSize(node);

        for (LayoutTarget child : (ArrayList<LayoutTarget>)node.getChildren())
        {
            mainSize += lineDirection.getMainSize(child);
        }

        // Zoom only shrinks, never enlarges: children summing 200 in a main size of 150 give 0.75.
        // When they fit, including a zero sum with a non-negative main size, zoom stays 1.
        float zoom = mainSize > mainMax ? mainMax / mainSize : 1.0f;

        if (zoom < 1.0f)
        {
            // Zooms the children if necessary to fit in the allocated space.

            for (LayoutTarget child : (ArrayList<LayoutTarget>)node.getChildren())
            {
                float childMainSize = lineDirection.getMainSize(child);
                lineDirection.setMainSize(child, childMainSize * zoom);
            }
        }

        // Computes the extent of the children and aligns it within the rectangle
        // allocated to the node.

        mainSize = 0.0f;
        // Sums are taken again because zooming changed the main sizes; the cross size is that of
        // the widest child.
        crossSize = 0.0f;

        for (LayoutTarget child : (ArrayList<LayoutTarget>)node.getChildren())
        {
            mainSize += lineDirection.getMainSize(child);
            crossSize = Math.max(crossSize, lineDirection.getCrossSize(child));
        }

        // The rectangle aligned here is the origin for every child placement and for the node's
        // own shape.
        RectF rect = geometry.align(lineDirection.packExtent(mainSize, crossSize), node.getAllocatedRect());

        // Computes the child box placements.

        mainSize = 0.0f;

        // mainSize now acts as the running main-axis offset; each child starts where the previous
        // ended, e.g. sizes 30 and 50 give offsets 0 and 30.
        for (LayoutTarget child : (ArrayList<LayoutTarget>)node.getChildren())
        {
            float childMainSize = lineDirection.getMainSize(child);
            float childCrossSize = lineDirection.getCrossSize(child);
            // The cross offset uses each child's own cross size, so narrower children are aligned
            // within rect.
            float childCrossOffset = lineDirection.computeOffset(childCrossSize, rect.getSize(), horzAlign, vertAlign);
            RectF placingRect = lineDirection.placeRect(mainSize, childCrossOffset, childMainSize, childCrossSize, rect);
            child.setRectangle(placingRect.toRectangle());
            mainSize += childMainSize;
        }

        // Places the current shape.

        placeShape(node, rect);

        // Successfully processed.

        return true;
    }

    /**
     * Measures the packed extent of the children of the node.
     */
    public final long measureExtent(LayoutTarget node)
    {
        // Computes the length and breadth of the children.

        float mainSize = 0.0f;
        float crossSize = 0.0f;

        // Uses the children's current sizes with no zoom or cross-size reset; a node without
        // children packs 0 and 0.
        for (LayoutTarget child : (ArrayList<LayoutTarget>)node.getChildren())
        {
            mainSize += lineDirection.getMainSize(child);
            crossSize = Math.max(crossSize, lineDirection.getCrossSize(child));
        }

        return lineDirection.packExtent(mainSize, crossSize);
    }

}
