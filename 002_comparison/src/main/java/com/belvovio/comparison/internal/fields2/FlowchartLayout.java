/*
 * Arranges a group's children into wrapping lines: configure reads string properties, layout
 * registers the width and height specs whose preferred values come from measureLength, and
 * tryLayout does the placement. Both tryLayout and measureLength convert sizes into flow space
 * through flowDirection, feed each child to a BreakLayout chosen by breakpointType, and read the
 * resulting LineArrangement. tryLayout then maps each item back out of flow space, aligns and
 * grows it, writes width, height and offset onto the child, and records the group rectangle.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.LongUtil;
import com.belvovio.comparison.internal.common.PropertyMap;
import com.belvovio.comparison.internal.common.RectangleF;
import com.belvovio.comparison.internal.common.SizeUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lays out child nodes in lines that wrap at a breakpoint.
 */
final class FlowchartLayout extends LayoutAlgorithm
{
    /**
     * Built from the whole property map at the end of configure and used by tryLayout to place the
     * group's extent inside the target bounds, so configure must run before tryLayout.
     */
    private Alignment styleParams;
    /**
     * Selects the strategy in createBreakLayout: 2 caps lines at breakpointValue, 1 (the default)
     * never caps, and 0 caps them at the ceiling of the square root of the child count.
     */
    private int breakpointType = 1;
    /**
     * Value for "bkPtFixedVal" attribute.
     */
    private int breakpointValue = 2;
    private int offset = 1;
    private int contourDirection = 1;
    private GrowDirection gridDirection = new GrowNone();
    private FlowDirection flowDirection = new RowFlow();
    private int nodeHorzAlign = 0;
    private int nodeVertAlign = 1;
    private RectangleF bounds = new RectangleF();

    public FlowchartLayout(LayoutContext context)
    {
        super(context);
    }

    @Override
    protected final void configure(PropertyMap spec)
    {
        if (spec.containsKey("bkpt"))
        {
            breakpointType = ValueParser.parseBreakpoint((String) spec.get("bkpt"));
        }

        // Read on every call, unlike the other keys, which keep their current values when absent.
        breakpointValue = BorderWriter.readInt(spec, "bkPtFixedVal", 2, 1, 32766);
        if (spec.containsKey("off"))
        {
            offset = ValueParser.parseOffset((String) spec.get("off"));
        }

        if (spec.containsKey("contDir"))
        {
            contourDirection = ValueParser.parseContourDirection((String) spec.get("contDir"));
        }

        if (spec.containsKey("grDir"))
        {
            gridDirection = GrowDirection.parseGrowDirection((String) spec.get("grDir"));
        }

        if (spec.containsKey("flowDir"))
        {
            flowDirection = FlowDirection.parseFlowDirection((String) spec.get("flowDir"));
        }

        if (spec.containsKey("nodeHorzAlign"))
        {
            nodeHorzAlign = ValueParser.parseHorizontalAlignment((String) spec.get("nodeHorzAlign"));
        }

        if (spec.containsKey("nodeVertAlign"))
        {
            nodeVertAlign = ValueParser.parseVerticalAlignment((String) spec.get("nodeVertAlign"));
        }

        this.styleParams = Alignment.fromProperties(spec);
    }

    @Override
    public final void layout(LayoutTarget c)
    {
        // Width (61) and height (16) get computed specs that call measureLength on this target;
        // the four other constraints are fixed at zero.
        this.createPlaced(61, new NodeWidthAttribute(this, c), c);
        this.createPlaced(16, new NodeHeightAttribute(this, c), c);
        this.createFixedPlacement(30, 0.0F, c);
        this.createFixedPlacement(1, 0.0F, c);
        this.createFixedPlacement(4, 0.0F, c);
        this.createFixedPlacement(15, 0.0F, c);
    }

    @Override
    public final boolean tryLayout(LayoutTarget context)
    {
        float spacing = getSpacingValue(context);
        // Sizes enter flow space before placement, so the same wrapping logic serves every flow
        // direction; the child count is passed for breakpoint type 0.
        BreakLayout lines = this.createBreakLayout(this.flowDirection.toFlowSize(context.getBounds().getSize()), context.getChildren().size(), spacing);
        for (LayoutTarget c : (ArrayList<LayoutTarget>) context.getChildren())
        {
            lines.place(new LayoutItem2(c, this.flowDirection.toFlowSize(c.getBounds().getSize())));
        }

        LineArrangement placed = lines.getCurrent();
        LayoutTarget c = context;
        long size = placed.getExtent();
        Iterator lineIterator = placed.getLines().iterator();
        while (lineIterator.hasNext())
        {
            LayoutNode line = (LayoutNode) lineIterator.next();
            // Every line is resized to the low 32 bits of the packed extent, its width component,
            // so all lines span the arrangement's full width in flow space.
            line.resize(Float.intBitsToFloat((int)(size)));
        }

        // The group rectangle is the extent mapped back out of flow space and aligned by
        // styleParams within the target's bounds.
        RectangleF groupRect = this.styleParams.alignRect(this.flowDirection.fromFlowSize(size), c.getBounds());
        VerticalAlignment align = this.flowDirection.createAlignment(this.nodeHorzAlign, this.nodeVertAlign);
        Iterator nodeLineIterator = placed.getLines().iterator();
        while (nodeLineIterator.hasNext())
        {
            LayoutNode line = (LayoutNode) nodeLineIterator.next();
            for (LayoutItem2 i : (ArrayList<LayoutItem2>) line.getItems())
            {
                RectangleF staticRect = new RectangleF(i.getPosition(), i.getSize());
                // Each item is aligned across its line's height first, then taken out of flow
                // space, then grown to fit the group size.
                staticRect = align.alignItem(staticRect, line.getHeight());
                staticRect = this.flowDirection.arrange(staticRect);
                staticRect = this.gridDirection.growItem(staticRect, groupRect.getSize());
                // Item positions are relative to the group: an item ending at (10, 5) in a group
                // at (100, 50) gets offset (110, 55).
                RectangleF boxRect = new RectangleF(LongUtil.createPoint(groupRect.getX() + staticRect.getX(), groupRect.getY() + staticRect.getY()), staticRect.getSize());
                i.getOwner().setWidth(boxRect.getWidth());
                i.getOwner().setHeight(boxRect.getHeight());
                i.getOwner().setOffset(boxRect.getLocation());
            }
        }

        // The group rectangle is kept in bounds and handed to placeShape; the method reports true
        // whenever it does not throw.
        this.bounds = groupRect;
        this.placeShape(context, bounds);

        return true;
    }

    private static float getSpacingValue(LayoutTarget context)
    {
        // Spacing is the combined limit of constraint 30 on the target passed in.
        StopState dlgSpacing = context.getConstraint(30);
        return dlgSpacing.getCombinedLimit().getValue();
    }

    private BreakLayout createBreakLayout(long size, int breakpointLimit, float spacing)
    {
        switch (breakpointType)
            {
                case 2:
                    return new LimitedBreakLayout(size, contourDirection, offset, spacing, breakpointValue);
                case 1:
                    return new UnlimitedBreakLayout(size, contourDirection, offset, spacing);
                case 0:
                    // Ten children give ceilSqrt(10) = 4, so each line holds at most 4 items.
                    return new LimitedBreakLayout(size, contourDirection, offset, spacing, ceilSqrt(breakpointLimit));
                default:
                    throw new IllegalStateException("Unexpected breakpoint parameter.");
            }
    }

    /**
     * Returns the smallest i with i*i >= n by counting up: n = 10 tries 1, 2 and 3 and returns 4,
     * n = 9 returns 3, and n of 0 or less skips the loop and returns 1.
     */
    private static int ceilSqrt(int n)
    {
        for (int i = 1; i <= n; ++i)
        {
            if (n <= i * i)
            {
                return i;
            }
        }

        return 1;
    }

    /**
     * Returns the packed size the children need under unbounded space, in the target's own
     * orientation; NodeWidthAttribute and NodeHeightAttribute each read one component of it.
     */
    public final long measureLength(LayoutTarget childGroup)
    {
        float spacing = getSpacingValue(childGroup);
        BreakLayout lines = this.createBreakLayout(SizeUtil.create(Float.MAX_VALUE, Float.MAX_VALUE), childGroup.getChildren().size(), spacing);
        // Only breakpoint type 1 yields an unbounded layout; it returns 0 without placing any
        // child, so both preferred sizes become 0.
        if (!lines.isBounded())
        {
            return 0;
        }

        for (LayoutTarget c : (ArrayList<LayoutTarget>) childGroup.getChildren())
        {
            lines.place(new LayoutItem2(c, this.flowDirection.toFlowSize(c.getBounds().getSize())));
        }

        LineArrangement lastRect = lines.getCurrent();
        return this.flowDirection.fromFlowSize(lastRect.getExtent());
    }
}
