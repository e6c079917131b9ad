/*
 * Lays out a text frame as one block and draws it. initFromSource copies padding, spacing,
 * alignment, border and draw context from the frame and binds two size rules, so it must run
 * before layoutContent. layoutContent resolves the sizes and lets a ChildLayout lay out the
 * children and gather their breakers. It returns one breaker group in which that content is framed
 * by breakers for border, inset and draw-edge space. processBreakers later places the chosen
 * positions, either arranging the main items in order or handing off to the sub-layout. beginDraw
 * builds the canvas and element list that processBreakers and appendElement use.
 */
package com.belvovio.comparison.internal.layout3;

import com.belvovio.comparison.internal.core.impl.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.core.impl.shapes.render.breaking.BreakerEntry;
import com.belvovio.comparison.internal.core.impl.shapes.render.breaking.BreakerGroup;
import com.belvovio.comparison.internal.core.impl.shapes.render.breaking.Cell;
import com.belvovio.comparison.internal.core.impl.shapes.render.breaking.LayoutItem;
import com.belvovio.comparison.internal.core.impl.shapes.render.breaking.LayoutPosition;
import com.belvovio.comparison.internal.core.impl.shapes.render.geometry.RectangleF;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.impl.shapes.render.styles.DrawContext;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class BlockLayout extends LayoutBase
{
    /**
     * Padding taken from the source frame; it supplies both the leading and the trailing border
     * and inset amounts, and when null no border space is added.
     */
    private com.belvovio.comparison.internal.core.impl.shapes.render.styles.BorderSpacing leadingSpacing = null;
    private com.belvovio.comparison.internal.core.impl.shapes.render.sizing.SizeRule sizeRule;
    /**
     * Holds 12 only until initFromSource overwrites it with the frame's spacing.
     */
    private int spacing = 0xC;
    private com.belvovio.comparison.internal.core.impl.shapes.render.sizing.SizeRule alignment;
    private int borderWidth;
    private DrawContext frameInfo = null;
    /**
     * For unrotated frames this is bound from the height rule and the second rule from the width
     * rule; rotation swaps them. A rule of kind 9 makes measureFirst or measureSecond return the
     * cached field instead of resolving the rule.
     */
    private com.belvovio.comparison.internal.core.impl.shapes.render.sizing.SizeRule firstSizeRule;
    private com.belvovio.comparison.internal.core.impl.shapes.render.sizing.SizeRule secondSizeRule;
    /**
     * Set by layoutContent when no first extent could be resolved; the size measured from the
     * children then fills firstSize or cachedSecondSize.
     */
    private boolean noFirstSpace;
    /**
     * When true, layoutContent builds the second minimum size from totalSize instead of resolving
     * the second rule.
     */
    private boolean secondUnbounded;
    private int cachedSecondSize;
    private int firstSize;
    private int totalSize;
    /**
     * When true, createSplitPosition doubles its limit before computing the returned position.
     */
    private boolean enabled = false;
    /**
     * minSize plus maxSize forms the limit in createSplitPosition; when both are zero, one unsplit
     * position is created.
     */
    private int minSize;
    private int maxSize;

    public final boolean getEnabled()
    {
        return this.enabled;
    }

    public final void setEnabled(boolean value)
    {
        this.enabled = value;
    }

    public final void setMinSize(int size)
    {
        this.minSize = size;
    }

    public final void setMaxSize(int size)
    {
        this.maxSize = size;
    }

    /**
     * Created by beginDraw; processBreakers attaches drawElement to it and adds it to the draw
     * target only when it is non-null.
     */
    private com.belvovio.comparison.internal.core.impl.shapes.render.drawing.DrawCanvas drawCanvas;
    /**
     * Created by beginDraw, so appendElement fails with a null reference if it is called first.
     */
    private com.belvovio.comparison.internal.core.impl.shapes.render.elements.ElementList elementSink;
    private com.belvovio.comparison.internal.core.impl.shapes.render.drawing.DrawElement drawElement;
    /**
     * Compared with the last arranged child at the end of processBreakers; the shown code never
     * assigns it, so the comparison holds only when no child was arranged.
     */
    private LayoutItem lastBreaker = null;

    public BlockLayout(com.belvovio.comparison.internal.core.impl.shapes.render.frames.TextFrame source)
    {
        // The frame is kept by the base class as node and is cast back to TextFrame wherever its
        // settings are read.
        super(source);
    }

    @Override
    public void initFromSource()
    {
        com.belvovio.comparison.internal.core.impl.shapes.render.frames.TextFrame source =
            (com.belvovio.comparison.internal.core.impl.shapes.render.frames.TextFrame)node;
        this.leadingSpacing = source.getPadding();
        this.sizeRule = source.getSizeRule();
        this.spacing = source.getSpacing();
        this.alignment = source.getAlignment();
        this.borderWidth = source.getBorderWidth();
        this.frameInfo = source.getDrawContext();
        // A rotation of 90 or 270 leaves a remainder of 90 and counts as vertical; 0 and 180 do
        // not.
        boolean verticalText = source.getRotation() % 180 != 0;
        if (verticalText)
        {
            this.firstSizeRule = source.getWidthRule().bind(this).toSizeRule();
            this.secondSizeRule = source.getHeightRule().bind(this).toSizeRule();
        }
        else
        {
            this.firstSizeRule = source.getHeightRule().bind(this).toSizeRule();
            this.secondSizeRule = source.getWidthRule().bind(this).toSizeRule();
        }
    }

    protected final void setCachedSecondSize(int value)
    {
        this.cachedSecondSize = value;
    }

    @Override
    protected final void addLeadingItems(ItemList<com.belvovio.comparison.internal.core.impl.shapes.render.iteration.LayoutEntry> leadingItems)
    {
        // Sums the padding's leading border and inset with the draw context's leading edge into
        // one block of space before the content.
        int leadingFrameSpace = 0;

        if (this.leadingSpacing != null)
        {
            leadingFrameSpace += this.leadingSpacing.getLeadingBorder(false) + (this.leadingSpacing.getLeadingInset(false, this));
        }
        if (this.frameInfo != null)
        {
            leadingFrameSpace += this.frameInfo.leadingEdge.resolve(this);
        }

        // A zero or negative sum adds no breaker.
        if (leadingFrameSpace > 0)
        {
            // Uses the splitPosition field, so createSplitPosition must already have set it;
            // layoutContent calls this only after creating the content breaker.
            leadingItems.addItem(new SizedBreaker(leadingFrameSpace, splitPosition,
                new com.belvovio.comparison.internal.core.impl.shapes.render.breaking.WrappedPosition(this, null), true));
        }
    }

    @Override
    protected final void addTrailingItems(ItemList<com.belvovio.comparison.internal.core.impl.shapes.render.iteration.LayoutEntry> trailingItems)
    {
        int trailingFrameSpace = 0;

        if (this.leadingSpacing != null)
        {
            trailingFrameSpace += this.leadingSpacing.getTrailingBorder(false) + (this.leadingSpacing.getTrailingInset(false, this));
        }
        if (this.frameInfo != null)
        {
            trailingFrameSpace += this.frameInfo.trailingEdge.resolve(this);
        }

        if (trailingFrameSpace > 0)
        {
            // Inserted at index 0 so the trailing space precedes any entries already present. In
            // layoutContent the group is still empty here, and the content and leading breakers
            // are appended after it.
            trailingItems.insertItem(0,
                new SizedBreaker(trailingFrameSpace, splitPosition,
                    new com.belvovio.comparison.internal.core.impl.shapes.render.breaking.WrappedPosition(this, null), true));
        }
    }

    @Override
    public ItemList<com.belvovio.comparison.internal.core.impl.shapes.render.iteration.LayoutEntry> layoutContent(
        com.belvovio.comparison.internal.core.impl.shapes.render.breaking.LayoutContext target, int pass)
    {
        boolean verticalText = ((com.belvovio.comparison.internal.core.impl.shapes.render.frames.TextFrame)node).getRotation() % 180 != 0;
        this.noFirstSpace = false;
        target.getAvailableSize().getValue();
        this.totalSize = target.getAvailableExtent();
        int firstExtent;
        // The first extent is resolved only when the rule is not kind 9 and is either explicit or
        // there are children; this branch reads leadingSpacing without a null check, so padding
        // must be present.
        if (this.firstSizeRule.getKind() != 9 &&
            (this.firstSizeRule.isExplicit() || getChildCount() > 0))
        {
            firstExtent =
                this.firstSizeRule.resolve(this) + (this.leadingSpacing.getTotalInset(false, this));
        }
        else
        {
            firstExtent = 0;
            this.noFirstSpace = true;
        }

        // An unbounded second size is taken from the available extent of the target.
        if (this.secondSizeRule.getKind() == 9)
        {
            setCachedSecondSize(totalSize);
            secondUnbounded = true;
        }
        // Removes the inset added above: a rule resolving to 100 with an inset of 8 gives
        // firstExtent 108 and firstSize 100.
        if (!this.noFirstSpace)
        {
            this.firstSize = firstExtent - this.leadingSpacing.getTotalInset(false, this);
        }
        else
        {
            this.firstSize = firstExtent;
        }
        onLayoutDone();
        ItemList result = new ItemList<>();
        BreakerGroup secondBreaker = new com.belvovio.comparison.internal.core.impl.shapes.render.breaking.DefaultBreakerGroup();
        // Runs before createSplitPosition below, so the trailing breaker uses whatever
        // splitPosition held before this call.
        addTrailingItems(secondBreaker);
        com.belvovio.comparison.internal.core.impl.shapes.render.metrics.SizeRange secondMinSize =
            com.belvovio.comparison.internal.core.impl.shapes.render.metrics.SizeRange.of(
                secondUnbounded ? this.totalSize : this.secondSizeRule.resolve(this));
        ChildLayout childLayout = new ChildLayout(this, secondMinSize, target);
        // The first rule is resolved here even when noFirstSpace is set; the flag tells the child
        // layout that no first extent was fixed.
        childLayout.prepare(this.firstSizeRule.resolve(this), this.noFirstSpace);
        if (!childLayout.isEmpty())
        {
            // With no fixed first extent, the measured child size takes its place: as the cached
            // second size for vertical text, otherwise as firstSize.
            if (this.noFirstSpace)
            {
                int measuredSize = childLayout.getMeasuredSize();

                if (verticalText)
                {
                    setCachedSecondSize(measuredSize);
                }
                else
                {
                    firstSize = measuredSize;
                }
                onLayoutDone();
            }
            com.belvovio.comparison.internal.core.impl.shapes.render.breaking.SubBreakerPosition subBreaker =
                new com.belvovio.comparison.internal.core.impl.shapes.render.breaking.SubBreakerPosition(this, childLayout);
            // createSplitPosition also stores splitPosition, and addLeadingItems on the next line
            // depends on that field.
            secondBreaker.addItem(new SizedBreaker(secondMinSize.getValue(),
                createSplitPosition(target), (wrapPosition(subBreaker)), false));
        }
        addLeadingItems(secondBreaker);
        result.addItem(secondBreaker);
        // The returned list always holds this one group, even when there are no children and only
        // frame space breakers, or none at all, are in it.
        setLaidOut(true);
        return result;
    }

    @Override
    public void appendElement(com.belvovio.comparison.internal.core.impl.shapes.render.elements.Element element)
    {
        // The element must be an ElementList, otherwise the cast throws.
        this.elementSink.add((com.belvovio.comparison.internal.core.impl.shapes.render.elements.ElementList)element);
    }

    @Override
    public void processBreakers(com.belvovio.comparison.internal.core.impl.shapes.render.iteration.PositionCursor<LayoutPosition> breakers,
                                com.belvovio.comparison.internal.core.impl.shapes.render.breaking.LayoutContext context)
    {
        ItemList mainItems = new ItemList<>();
        LayoutItem lastMainItem = null;
        LayoutPosition lastBreakerItem = null;
        com.belvovio.comparison.internal.core.impl.shapes.render.breaking.SubBreakerPosition subBreaker = null;

        // First pass: unwraps wrapped positions, keeps the one sub-breaker position and collects
        // every other non-null, non-placeholder position as a main item in order.
        while (breakers.moveNext())
        {
            LayoutPosition item = breakers.getCurrent();
            LayoutPosition breakerItem = TypeChecks.isOfType(item,
                com.belvovio.comparison.internal.core.impl.shapes.render.breaking.WrappedPosition.class)
                ? item.unwrap() : item;
            // The sub-breaker check uses the raw item, not the unwrapped one, so a wrapped
            // sub-breaker is collected as a main item instead.
            if (TypeChecks.isOfType(item,
                com.belvovio.comparison.internal.core.impl.shapes.render.breaking.SubBreakerPosition.class))
            {
                if (subBreaker != null)
                {
                    // A second sub-breaker position throws DuplicateElementException before any
                    // placement starts.
                    throw new DuplicateElementException("Only one SubBreakerPosition allowed");
                }
                subBreaker = (com.belvovio.comparison.internal.core.impl.shapes.render.breaking.SubBreakerPosition)item;
            }
            else if (breakerItem != null &&
                !TypeChecks.isOfType(breakerItem,
                    com.belvovio.comparison.internal.core.impl.shapes.render.breaking.BreakerUtils.Placeholder.class))
            {
                mainItems.addItem(breakerItem);
                lastMainItem = breakerItem.getItem();
                lastBreakerItem = breakerItem;
            }
        }
        beginPlacement();

        // The last argument is true when there were no main items or the last one sits at the last
        // position; the same value is passed when placement ends.
        notifyPlacement(true, true, lastBreakerItem == null || isLastPosition(lastBreakerItem));
        LayoutItem processedChild = null;
        if (subBreaker == null)
        {
            Cell<LayoutItem> layoutSink = new Cell<LayoutItem>(
                new com.belvovio.comparison.internal.core.impl.shapes.render.iteration.ListCursor<LayoutItem>(mainItems));
            LayoutItem child;
            while ((child = layoutSink.next()) != null)
            {
                // Flag 128 is set only on the final pass and only for the last main item; flag 256
                // is set after each child is arranged.
                context.setFlag(128, context.isFinalPass() && child == lastMainItem);
                // The child receives the cursor itself, so arrange can consume further items, and
                // the next call to next() continues after them.
                child.arrange(layoutSink, context);
                context.applyState(context.getState());
                context.setFlag(256, true);
                processedChild = child;
            }
            if (drawCanvas != null)
            {
                drawCanvas.addChild((com.belvovio.comparison.internal.core.impl.shapes.render.elements.Element)drawElement);
                getDrawTarget().addCanvas(drawCanvas);
            }
        }
        else
        {
            ((com.belvovio.comparison.internal.core.impl.shapes.render.breaking.SubLayout)subBreaker.getSubLayout()).place();
        }
        notifyPlacement(false, true, lastBreakerItem == null || isLastPosition(lastBreakerItem));
        // processedChild stays null when no main item was arranged, as in the sub-layout branch.
        context.setFlag(128, context.isFinalPass() && processedChild == lastBreaker);
    }

    @Override
    public int measureSecond()
    {
        // Kind 9 means the size came from layoutContent: either the available extent or the
        // measured child size for vertical text.
        return this.secondSizeRule.getKind() == 9 ? cachedSecondSize :
            this.secondSizeRule.resolve(this);
    }

    @Override
    public int measureFirst()
    {
        // For kind 9 this returns firstSize as set by layoutContent, which is zero or the measured
        // child size.
        return this.firstSizeRule.getKind() == 9 ? firstSize : this.firstSizeRule.resolve(this);
    }

    @Override
    public com.belvovio.comparison.internal.core.impl.shapes.render.elements.Element beginDraw(
        com.belvovio.comparison.internal.core.impl.shapes.render.elements.Element parentElement)
    {
        // A required redraw drops the cached element so that a new canvas and element are built;
        // otherwise the element from the first call is returned again.
        if (LayoutSettings.getInstance().isRedrawRequired())
        {
            this.drawElement = null;
        }
        if (this.drawElement == null)
        {
            drawCanvas = new com.belvovio.comparison.internal.core.impl.shapes.render.drawing.DrawCanvas(parentElement);
            drawCanvas.setFlag(32, true);
            // The width comes from the second size and the height from the first, matching the
            // unrotated binding of width and height rules.
            drawCanvas.setWidth(measureSecond());
            drawCanvas.setHeight(measureFirst());
            com.belvovio.comparison.internal.core.impl.shapes.render.breaking.DrawHelper.applyStyle(drawCanvas, node.getStyle());
            com.belvovio.comparison.internal.core.impl.shapes.render.breaking.DrawHelper.applyBorders(drawCanvas, leadingSpacing,
                false, false, false, false, this);
            com.belvovio.comparison.internal.core.impl.shapes.render.breaking.DrawHelper.applyBackground(drawCanvas, leadingSpacing,
                false, false, false, false, this);
            com.belvovio.comparison.internal.core.impl.shapes.render.breaking.DrawHelper.applyInsets(drawCanvas, leadingSpacing, this);
            drawCanvas.setSpecialAlignment(isSpecialAlign());
            drawCanvas.setBounds(new RectangleF(0f, 0f, (float)measureSecond(), (float)measureFirst()));

            // Reads splitPosition, so createSplitPosition must have run during layout before a
            // fill color is set here.
            if (sizeRule != null && sizeRule.getKind() != 14)
            {
                drawCanvas.setFillColor(splitPosition.getFillColor());
            }

            drawElement = new com.belvovio.comparison.internal.core.impl.shapes.render.drawing.GroupElement();
            drawElement.setFlag(31, true);
            com.belvovio.comparison.internal.core.impl.shapes.render.breaking.DrawHelper.applyStyle(drawElement, node.getStyle());
            getDrawTarget().addElement(drawElement);
            // totalSize is the available extent stored by the last layoutContent call.
            drawElement.setWidth(totalSize);
            // The new list becomes the group's children, and appendElement adds to it afterwards.
            elementSink = new com.belvovio.comparison.internal.core.impl.shapes.render.elements.ElementList();
            drawElement.setChildren(elementSink);
            registerCanvas(drawCanvas);
        }
        return drawElement;
    }

    private boolean isSpecialAlign()
    {
        int align = ((com.belvovio.comparison.internal.core.impl.shapes.render.frames.TextFrame)node).getAlignmentKind();
        // Only alignment kinds 57 and 42 turn on special alignment for the canvas.
        return align == 57 || align == 42;
    }

    @Override
    protected BreakerPosition createSplitPosition(
        com.belvovio.comparison.internal.core.impl.shapes.render.breaking.LayoutContext target)
    {
        // Example: firstSize 90 with inset 10 gives size 100; minSize 20 and maxSize 30 give limit
        // 50, and since 100 is not below 50, middle is 75. Disabled: the returned position is 75
        // with indent 25. Enabled: limit becomes 100, the position is 87 and the indent is -25.
        int size = firstSize;
        if (leadingSpacing != null)
        {
            size += leadingSpacing.getTotalInset(false, this);
        }
        int limit = minSize + maxSize;
        // && binds tighter than ||, so the unsplit case is both limits zero, or size below their
        // sum.
        if (minSize == 0 && maxSize == 0 || size < limit)
        {
            splitPosition = new BreakerPosition(size, sizeRule, spacing, alignment, borderWidth,
                target.getWritingMode());
            return splitPosition;
        }
        int middle = (size + limit) / 2;
        // In the split case the stored splitPosition uses middle, while the returned position may
        // differ.
        splitPosition = new BreakerPosition(middle, sizeRule, spacing, alignment, borderWidth,
            target.getWritingMode());
        if (getEnabled())
        {
            limit *= 2;
        }
        BreakerPosition position = new BreakerPosition(getEnabled() ? (middle + limit) / 2 : middle, sizeRule, spacing,
            alignment, borderWidth, target.getWritingMode());
        position.setIndent(middle - limit);
        return position;
    }

    @Override
    protected com.belvovio.comparison.internal.core.impl.shapes.render.metrics.SizeRange getSubSize(int index)
    {
        // Every index gets the same range, built from the extent of positionInfo.
        return com.belvovio.comparison.internal.core.impl.shapes.render.metrics.SizeRange.of(positionInfo.getExtent());
    }

    private void collectBreakers(ItemList<com.belvovio.comparison.internal.core.impl.shapes.render.iteration.LayoutEntry> itemList,
                                 ItemList<com.belvovio.comparison.internal.core.impl.shapes.render.iteration.LayoutEntry> mainList)
    {
        collectBreakersRec(itemList, mainList, false);
    }

    private void collectBreakersRec(ItemList<com.belvovio.comparison.internal.core.impl.shapes.render.iteration.LayoutEntry> itemList,
                                    ItemList<com.belvovio.comparison.internal.core.impl.shapes.render.iteration.LayoutEntry> mainList, boolean insideLayout)
    {
        // Flattens nested groups depth first, adding every breaker entry to mainList in the order
        // it is found.
        Iterator iterator = itemList.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                com.belvovio.comparison.internal.core.impl.shapes.render.iteration.LayoutEntry item =
                    (com.belvovio.comparison.internal.core.impl.shapes.render.iteration.LayoutEntry)iterator.next();
                if (item.isBreakerEntry())
                {
                    addNestedItem(item.getBreakerEntry(), mainList, insideLayout);
                }
                else if (item.isGroup())
                {
                    collectBreakersRec(item.getGroup(), mainList, insideLayout);
                }
            }
        }
        finally
        {
            // The iterator is disposed in finally, so this also happens when walking the list
            // throws.
            if (TypeChecks.implementsType(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    private void addNestedItem(BreakerEntry nestedMarker,
                               ItemList<com.belvovio.comparison.internal.core.impl.shapes.render.iteration.LayoutEntry> mainList, boolean insideLayout)
    {
        // Entries that belong to another layout get their position wrapped with this layout, and
        // processBreakers unwraps them again when placing; from collectBreakers insideLayout is
        // always false.
        if (insideLayout || nestedMarker.getLayout() != this)
        {
            nestedMarker.setPosition(wrapPosition(new com.belvovio.comparison.internal.core.impl.shapes.render.breaking.WrappedPosition(this,
                nestedMarker.getPosition())));
        }
        mainList.addItem(nestedMarker);
    }

    private void onLayoutDone()
    {
    }

    /**
     * Lays out the owner's children one at a time, merges their breakers into one list and sends
     * placement back to the owner's processBreakers.
     */
    private static class ChildLayout extends com.belvovio.comparison.internal.core.impl.shapes.render.breaking.SubLayout
    {
        private BlockLayout owner;
        /**
         * The parent's layout context, in which the used size is built up across the children.
         */
        private com.belvovio.comparison.internal.core.impl.shapes.render.breaking.LayoutContext tempTarget;

        public ChildLayout(BlockLayout layout, com.belvovio.comparison.internal.core.impl.shapes.render.metrics.SizeRange minSize,
                           com.belvovio.comparison.internal.core.impl.shapes.render.breaking.LayoutContext target)
        {
            super(layout, minSize);
            owner = layout;
            tempTarget = target;
        }

        @Override
        protected com.belvovio.comparison.internal.core.impl.shapes.render.breaking.LayoutContext createChildContext()
        {
            com.belvovio.comparison.internal.core.impl.shapes.render.breaking.LayoutContext target = super.createChildContext();

            // Each child context carries the frame's flow state.
            target.applyState(
                ((com.belvovio.comparison.internal.core.impl.shapes.render.frames.TextFrame)owner.node).getFlowState());

            return target;
        }

        @Override
        protected ItemList<com.belvovio.comparison.internal.core.impl.shapes.render.iteration.LayoutEntry> layoutChildren(
            com.belvovio.comparison.internal.core.impl.shapes.render.breaking.LayoutContext target, int pass)
        {
            ItemList<com.belvovio.comparison.internal.core.impl.shapes.render.iteration.LayoutEntry> result =
                new ItemList<com.belvovio.comparison.internal.core.impl.shapes.render.iteration.LayoutEntry>();
            LayoutItem layout;

            // Each child gets a new context with the parent's available size and extent, so one
            // child's usage does not reduce the space offered to the next.
            while ((layout = owner.nextChild()) != null)
            {
                com.belvovio.comparison.internal.core.impl.shapes.render.breaking.LayoutContext childContext =
                    new com.belvovio.comparison.internal.core.impl.shapes.render.breaking.LayoutContext(0);

                childContext.setAvailableSize(target.getAvailableSize());
                childContext.setAvailableExtent(target.getAvailableExtent());
                childContext.applyState(
                    ((com.belvovio.comparison.internal.core.impl.shapes.render.frames.TextFrame)owner.node).getFlowState());
                ItemList<com.belvovio.comparison.internal.core.impl.shapes.render.iteration.LayoutEntry> layoutResult = null;

                // Hidden children are not laid out and add no breakers, but their context's used
                // size is still merged into the parent.
                if (!layout.isHidden())
                {
                    layoutResult = layout.layoutContent(childContext, pass);
                }
                if (layoutResult != null)
                {
                    owner.collectBreakers(layoutResult, result);
                }
                com.belvovio.comparison.internal.core.impl.shapes.render.metrics.SizeRange nextMinSize;
                com.belvovio.comparison.internal.core.impl.shapes.render.metrics.SizeRange minSize =
                    tempTarget.getUsedSize();
                // The first child sets the used size directly; later children combine its minimum
                // and maximum with the total so far.
                if (minSize != null)
                {
                    nextMinSize = minSize.withMinimum(childContext.getUsedSize().getMinimum()).withMaximum(childContext.getUsedSize().getMaximum());
                }
                else
                {
                    nextMinSize = childContext.getUsedSize();
                }

                tempTarget.setUsedSize(nextMinSize);
            }
            // Runs once after every child's breakers have been gathered.
            com.belvovio.comparison.internal.core.impl.shapes.render.breaking.BreakerUtils.normalize(result);
            owner.setLaidOut(true);
            return result;
        }

        @Override
        protected void processChild(
            com.belvovio.comparison.internal.core.impl.shapes.render.iteration.PositionCursor<LayoutPosition> layout,
            com.belvovio.comparison.internal.core.impl.shapes.render.breaking.LayoutContext target)
        {
            // Routes placement to the owning BlockLayout, which follows the main-item path there
            // unless a sub-breaker position is present.
            getOwner().processBreakers(layout, target);
        }

        @Override
        protected int getChildDepth()
        {
            // Nesting depth is read from the frame, not counted from the layout tree.
            return ((com.belvovio.comparison.internal.core.impl.shapes.render.frames.TextFrame) owner.node).getNestingDepth();
        }
    }
}
