/*
 * Lays out a block-level element. Items from the incoming iterator are buffered in pendingItems,
 * runs of LayoutItemRef items are wrapped into LayoutBoxRef groups and appended as children, and
 * each child is laid out with a palette whose width comes from this block or from its width
 * property. Rendering first scans a breaker iterator for the positions to track. It then renders
 * each tracked item into a LayoutLine that attachOutput creates lazily and hangs under the
 * parent's output. The border flags and boundaries set by onStartBorder, onEndBorder and
 * setBoundary last between resetFlags calls at the start of layoutChildren and the end of render.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout2;

import com.belvovio.comparison.internal.core.engine.document.collections.NodeIterator;
import com.belvovio.comparison.internal.core.engine.document.collections.RenderNode;
import com.belvovio.comparison.internal.core.engine.document.rendering.common.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.document.rendering.common.system.FloatFormatter;
import com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.NodeStack;
import com.belvovio.comparison.internal.core.engine.document.rendering.elements.RootLayoutContext;
import com.belvovio.comparison.internal.layout.breaking.ContentLayoutBox;
import com.belvovio.comparison.internal.core.engine.document.rendering.inline.LayoutBoxRef;
import com.belvovio.comparison.internal.core.engine.document.rendering.inline.LayoutItemRef;
import com.belvovio.comparison.internal.core.engine.document.rendering.lines.LineGroup;
import com.belvovio.comparison.internal.layout.line.LineLayouter;
import com.belvovio.comparison.internal.core.engine.document.rendering.metrics.MetricsInfo;
import com.belvovio.comparison.internal.c.a.h.f.layout.LayoutLine;
import com.belvovio.comparison.internal.core.engine.document.rendering.output.LayoutTarget;
import com.belvovio.comparison.internal.core.engine.document.rendering.output.LayoutTargetDelta;
import com.belvovio.comparison.internal.core.engine.document.rendering.styles.SpacingValue;
import com.belvovio.comparison.internal.core.engine.document.rendering.text.TextRun;
import com.belvovio.comparison.internal.core.engine.document.rendering.units.LayoutLength;

public class BlockLayout extends LayoutBlock implements LayoutHost {
    /**
     * Buffer of items not yet turned into children. loadChildren drains the incoming items into
     * it, and collectBorderGroup can step it back by one item.
     */
    protected NodeIterator<LayoutItem> pendingItems;
    /**
     * Output line for the current render. It is non-null from the first attachOutput call until
     * render finishes, and getWidth, getHeight, flush and mergeOutput all behave differently
     * depending on it.
     */
    private LayoutLine layoutOutput;
    /**
     * Used when building LayoutBoxRef groups. It and minSpacing keep 12000 and 2000 until
     * initialize replaces them from font metrics.
     */
    private int columnWidth = 12000;
    private com.belvovio.comparison.internal.core.engine.document.rendering.settings.RenderingSettings layoutContext;
    private int minSpacing = 2000;
    private boolean leftStartMissing;
    private boolean rightStartMissing;
    private boolean leftEndMissing;
    private boolean rightEndMissing;
    private LayoutLength leftBoundary;
    private LayoutLength rightBoundary;
    /**
     * Set by layoutChild on the no-stack path and read back through getCachedPosition.
     */
    private int cachedPosition;

    public BlockLayout(RootLayoutContext context) {
        super(context);
        // Items are pulled on demand from fetchItems rather than all at construction.
        pendingItems = new LazyItemIterator(this);
    }

    /**
     * Iterator over a growable buffer that asks its owner for more items only when the cursor runs
     * past what is already buffered.
     */
    protected static class LazyItemIterator extends ItemIteratorBase {

        private BlockLayout owner;

        public LazyItemIterator(BlockLayout owner) {
            super(owner);
            this.buffer = new com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<>(10);
            this.owner = owner;
        }

        @Override
        public boolean hasNext() {
            // Buffered items are served first; at the end one more fetch is tried, so hasNext
            // stays true while fetchItems can still supply items.
            return cursor < buffer.size() || fillUntil(cursor);
        }

        protected boolean fillUntil(int newLimit) {
            // Requests just enough items to make index newLimit exist: with 3 buffered and
            // newLimit 3 it asks for 1. A null result adds nothing.
            com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList newSet = owner.fetchItems(newLimit + 1 - buffer.size());
            if (newSet != null)
                buffer.addRange(newSet);

            // True only if the buffer now reaches newLimit, so an empty or short fetch ends
            // iteration.
            return newLimit < buffer.size();
        }

        @Override
        public void append(LayoutItem item) {
            buffer.addItem(item);
        }

        @Override
        public void add(Object item) {
            this.append((LayoutItem) item);
        }
    }

    @Override
    public void initialize() {
        super.initialize();

        RootLayoutContext context = getLayoutContext();

        // The font metrics for this context set the grouping sizes. The upper bound becomes
        // columnWidth and the lower bound is negated, so a lower bound of -300 gives a minSpacing
        // of 300.
        MetricsInfo info = context.getDocument().getFontSource().getMetricsCache().lookup(context.getFontKey());
        columnWidth = info.getUpperBound();
        minSpacing = -info.getLowerBound();

        layoutContext = context.getRenderingSettings();

        // Horizontal margins are resolved against this block and later subtracted from the width
        // each child renders into.
        this.leftMargin = context.getSpacing().left.resolve(this);
        this.rightMargin = context.getSpacing().right.resolve(this);

        // Top and bottom spacing are stored as hooks that layoutChildren adds around the rendered
        // box.
        this.beforeHook = context.getSpacing().top.getProperty().resolveFor(this).getLength().toValue(this);
        this.afterHook = context.getSpacing().bottom.getProperty().resolveFor(this).getLength().toValue(this);
    }

    @Override
    public com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<RenderNode> layoutChildren(Palette palette, int mode) {
        return this.layoutChildren(palette, mode, null, null, null);
    }

    @Override
    public com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<RenderNode> layoutChildren(Palette palette, int limitWidth, NodeStack<LayoutItem> stack, ContentPosition markFrom,
            LayoutItem markTo) {
        // Clears border flags and boundaries left over from an earlier pass before laying out
        // again.
        resetFlags();
        com.belvovio.comparison.internal.core.engine.document.rendering.geometry.Dimensions renderedDims = getRenderedDimensions(this).getBox();
        // The before hook is added ahead of the children and the after hook behind them, so the
        // spacing wraps the content in that order.
        renderedDims.addBefore(beforeHook, this);

        com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<?> items = super.layoutChildren(palette, limitWidth, stack, markFrom,
                markTo);

        renderedDims.addAfter(afterHook, this);

        // onCleanup runs only after the after hook has been added.
        onCleanup();
        return (com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<RenderNode>) items;
    }

    @Override
    protected com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<RenderNode> layoutChild(LayoutItem item, Palette palette, Palette tempPalette, int limitWidth,
            NodeStack<LayoutItem> stack, ContentPosition markFrom, LayoutItem markTo) {
        // Children get a copy, so width and flag changes made here do not reach the caller's
        // palette; the only exception is the explicit extent union below.
        tempPalette.copyFrom(palette);

        // A LayoutBoxRef gets this block's width. Otherwise, a width property whose kind is not 9
        // is resolved to a length. If neither applies, the width copied from palette stays.
        if (com.belvovio.comparison.internal.core.engine.document.rendering.common.runtime.TypeUtils.isInstance(item, LayoutBoxRef.class))
            tempPalette.setAvailableWidth(getWidth());
        else if (getLayoutContext().getWidthProperty().resolveFor(this).getKind() != 9)
            tempPalette.setAvailableWidth(getLayoutContext().getWidthProperty().resolveFor(this).getLength().toValue(this));

        // Flag 16 is set only for the first child of this block.
        if (item == children.get_Item(0))
            tempPalette.setFlags(16);
        // With no stack the child lays out in full; with a stack, layout resumes from markFrom.
        if (stack == null) {
            com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<?> items = item.layoutChildren(tempPalette, limitWidth);

            // After layout, a LineGroup reports its available width and any other item reports the
            // minimum of its extent. The value is kept for getCachedPosition and for the parent
            // line.
            if (com.belvovio.comparison.internal.core.engine.document.rendering.common.runtime.TypeUtils.isInstance(item, LineGroup.class))
                cachedPosition = tempPalette.getAvailableWidth();
            else
                cachedPosition = tempPalette.getExtent().getMin();

            // Only BoxLayout children widen the caller's extent, by taking the union with the
            // child's extent.
            if (com.belvovio.comparison.internal.core.engine.document.rendering.common.runtime.TypeUtils.isInstance(item, BoxLayout.class))
                palette.setExtent(palette.getExtent().union(tempPalette.getExtent()));

            // The cached value is pushed up as a line position only when the parent is a
            // LineLayouter.
            if (com.belvovio.comparison.internal.core.engine.document.rendering.common.runtime.TypeUtils.isInstance(this.parentLayout, LineLayouter.class))
                this.setLinePosition(cachedPosition);

            return (com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<RenderNode>) items;
        } else {
            LayoutBoxRef ref = com.belvovio.comparison.internal.core.engine.document.rendering.common.runtime.TypeUtils.asType(item, LayoutBoxRef.class);
            if (ref != null) {
                // A LayoutBoxRef resumes through layoutMarked, so markFrom must be a ContentMarker
                // here because it is cast.
                return (com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<RenderNode>) ref.layoutMarked(tempPalette, limitWidth, (ContentMarker) markFrom);
            } else
                return item.layoutChildren(tempPalette, limitWidth, stack, markFrom, markTo);
        }
    }

    /**
     * Returns the start and end border flags and both boundaries to their unset state. It is
     * called at the start of layoutChildren and after render finishes.
     */
    private void resetFlags() {
        leftStartMissing = false;
        rightStartMissing = false;
        leftEndMissing = false;
        rightEndMissing = false;

        leftBoundary = null;
        rightBoundary = null;
    }

    @Override
    public boolean loadChildren(int limitWidth) {
        // Returns true once more than limitWidth children exist, so the caller can stop early.
        // Returns false when the pending items run out or the placeholder path has run.
        RootLayoutContext context = (RootLayoutContext) super.element;
        {
            // Everything from the incoming iterator is moved into pendingItems first, so later
            // grouping can look ahead.
            if (getIncomingItems() != null) {
                while (getIncomingItems().hasNext()) {
                    pendingItems.add(getIncomingItems().next());
                }
            }

            // Stays true if no pending item was consumed. This is also the case whenever a
            // placeholder already exists, because the loop is then skipped.
            boolean processed = true;

            if (!context.hasPlaceholder())
                while (pendingItems.hasNext()) {
                    processed = false;
                    LayoutItem item = pendingItems.next();

                    // A LayoutItemRef that is not a ContentLayoutBox starts a group that absorbs
                    // the following LayoutItemRef items. Anything else is appended on its own.
                    if (com.belvovio.comparison.internal.core.engine.document.rendering.common.runtime.TypeUtils.isInstance(item, LayoutItemRef.class)
                            && !com.belvovio.comparison.internal.core.engine.document.rendering.common.runtime.TypeUtils.isInstance(item, ContentLayoutBox.class))
                        appendChild(collectBorderGroup(item));
                    else
                        appendChild(item);

                    // Stops after the child that pushes the count past limitWidth: with limitWidth
                    // 3 it returns after the fourth child.
                    if (limitWidth < children.size())
                        return true;
                }

            // Runs when no item was consumed above and the display type is not 95.
            if ((processed && ((RootLayoutContext) element).getDisplayType() != 95)) {
                // nothing was laid out yet: add a single placeholder run once
                if (!context.hasPlaceholder()) {
                    // The flag is set first, so the placeholder is added only once per context; it
                    // also disables the item loop on later calls.
                    context.setHasPlaceholder(true);
                    RootLayoutContext phantomContext = new RootLayoutContext();
                    // The placeholder is a single '.' text run in the context's run properties,
                    // followed by an empty child context; its last frame becomes tailFrame.
                    TextRun run = new TextRun(context, new TextRun(context, context.textStyle.getRunProperties()));
                    context.appendText(new char[]{'.'}, 0, 1, run, null);
                    context.beginChild(phantomContext);
                    context.endChild(phantomContext);
                    tailFrame = context.getLastFrame();
                }

                // On this path at most one pending item is taken per call. It is grouped as a
                // reference even if it is not one, marked trailing, and it replaces tailFrame.
                if (pendingItems.hasNext()) {
                    LayoutItem item = pendingItems.next();
                    tailFrame = null;
                    LayoutBoxRef layout = collectBorderGroup(item);
                    layout.setTrailing(true);
                    appendChild(layout);
                }
            }
        }
        return false;
    }

    public int getDisplayType() {
        return ((RootLayoutContext) element).getDisplayType();
    }

    /**
     * The first item always goes into the group. The loop then takes the following LayoutItemRef
     * items and steps back on the first other item, leaving it pending. For pending R1, R2, X the
     * group holds R1 and R2, and X is read next.
     */
    private LayoutBoxRef collectBorderGroup(LayoutItem item) {
        // columnWidth and minSpacing are read here, so initialize must have run for the font-based
        // values to apply.
        LayoutBoxRef group = new LayoutBoxRef(getLayoutContext(), layoutContext, columnWidth, minSpacing);
        com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<LayoutItem> items = new com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<LayoutItem>();
        items.addItem(item);
        while (pendingItems.hasNext()) {
            LayoutItem next = pendingItems.next();
            if (!com.belvovio.comparison.internal.core.engine.document.rendering.common.runtime.TypeUtils.isInstance(next, LayoutItemRef.class)) {
                pendingItems.previous();
                break;
            }

            items.addItem(next);
        }

        group.setItems(items);
        return group;
    }

    @Override
    public SpacingValue getSpacing() {
        return getLayoutContext().getSpacingValue();
    }

    @Override
    public SpacingValue getTrailingSpacing() {
        return getLayoutContext().getTrailingSpacing();
    }

    @Override
    public SpacingValue getLeadingSpacing() {
        return getLayoutContext().getLeadingSpacing();
    }

    @Override
    public <T> void render(BreakerIterator<T> iterator, Palette палитра) {
        // Creating the output first registers it under the parent before any child renders into
        // it.
        attachOutput((LayoutTarget) null);

        // A positive first indent shifts this block; zero or a negative value leaves it in place.
        if (палитра.getFirstIndent() > 0)
            shift(0.0, com.belvovio.comparison.internal.core.engine.document.rendering.units.LayoutLength.fromValue(палитра.getFirstIndent()));

        LayoutItem lastItem = null;
        // Children share one palette built from the caller's, with this context's extent and the
        // caller's formatting.
        Palette tempPalette = new Palette(0, палитра);
        tempPalette.setExtent(getLayoutContext().getExtent());
        tempPalette.setFormatting(палитра.getFormatting());
        if (палитра.getLastIndent() > 0)
            tempPalette.setLastIndent(палитра.getLastIndent());

        com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<Object> tracked = new com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<Object>();
        ContentPosition firstMarked = null;
        ContentPosition lastMarked = null;
        // First pass: records the first and last positions whose index is zero or more, and
        // collects the positions to render, unwrapping BreakerWrapper entries.
        while (iterator.hasNext()) {
            ContentPosition item = iterator.nextPosition();
            if (item.getIndex() >= 0) {
                if (firstMarked == null)
                    firstMarked = item;
                lastMarked = item;
            }

            ContentPosition layoutItem = item;
            if (com.belvovio.comparison.internal.core.engine.document.rendering.common.runtime.TypeUtils.isInstance(item, BreakerWrapper.class))
                layoutItem = item.unwrap();
            // A position is kept when it belongs to another item or is a WrapperBlock. Its owner
            // becomes lastItem, so lastItem ends as the owner of the last kept position.
            if (layoutItem != null && (layoutItem.getOwner() != this || com.belvovio.comparison.internal.core.engine.document.rendering.common.runtime.TypeUtils.isInstance(layoutItem, LayoutBlock.WrapperBlock.class))) {
                tracked.addItem(layoutItem);
                lastItem = layoutItem.getOwner();
            }
        }

        beginLayout();
        // Boundaries are marked with true before the children render and with false after, using
        // the same first and last marked positions.
        markBoundaries(true, startIndexOf(firstMarked), endIndexOf(lastMarked));

        BreakerIterator<Object> iter = new BreakerIterator<Object>(new com.belvovio.comparison.internal.core.engine.document.collections.ItemSequence<Object>(tracked));
        LayoutItem item;
        while ((item = iter.nextItem()) != null) {
            // Flag 128 is set only for the last kept owner, and only when the caller's palette is
            // at its end.
            tempPalette.setFlag(128, палитра.isAtEnd() && item == lastItem);
            tempPalette.setLineOptions(палитра.getLineOptions());

            // Each child renders into the caller's width minus both margins, for example 10000 -
            // 500 - 300 = 9200.
            tempPalette.setAvailableWidth(палитра.getAvailableWidth() - leftMargin - rightMargin);

            item.render(iter, tempPalette);
        }

        markBoundaries(false, startIndexOf(firstMarked), endIndexOf(lastMarked));

        // For positioning kinds 39 and 135, the output height is raised to the rendered box height
        // when that is larger.
        switch (getLayoutContext().getPositioning()) {
            case 39:
            case 135:
                layoutOutput.setHeight(FloatFormatter.max(getRenderedDimensions(this).getBox().getHeight(), layoutOutput.getHeight()));
                break;
        }

        ElementPropertyHelper.applyBoundaries(layoutOutput, палитра.getFormatting(),
                leftBoundary, rightBoundary);

        // flush runs before layoutOutput is cleared, because flush does nothing without an output.
        this.flush();

        // Clearing the output and the flags makes the next render start a new LayoutLine with
        // fresh border state.
        layoutOutput = null;
        resetFlags();

        commitPosition(lastMarked);
    }

    @Override
    public LayoutTarget attachOutput(LayoutTarget lastPosition) {
        // The output line is built once per render; later calls in the same render reuse it.
        if (layoutOutput == null) {
            layoutOutput = new LayoutLine();
            layoutOutput.setWidth(super.getWidth());
            layoutOutput.setOffset(getLayoutContext().getOffset());

            ElementPropertyHelper.applyPosition(layoutOutput, getLayoutContext().getPositionX(),
                    getLayoutContext().getPositionY());

            // The line is attached to the parent before styling, so the parent holds the same line
            // that the following calls fill in.
            this.parentLayout.attachOutput(layoutOutput);
            ElementPropertyHelper.applyStyle(layoutOutput, getLayoutContext().getStyleRef());
            ElementPropertyHelper.applyId(layoutOutput, getLayoutContext().getId());

            {
                ElementPropertyHelper.applyDirection(layoutOutput, getLayoutContext().getDirection());
                ElementPropertyHelper.applyDecoration(layoutOutput,
                        getLayoutContext().getDecoration());
                ElementPropertyHelper.applyBackground(layoutOutput,
                        getLayoutContext().getBackground(), this);

                ElementPropertyHelper.applyOpacity(layoutOutput,
                        getLayoutContext().getOpacity());
                // The border flags are passed as they stand at the moment the line is created.
                ElementPropertyHelper.applyStartBorders(layoutOutput, getLayoutContext().getBorders(),
                        leftStartMissing, rightStartMissing, false, false, this);
                ElementPropertyHelper.applyEndBorders(layoutOutput, getLayoutContext().getBorders(),
                        leftEndMissing, rightEndMissing, false, false, this);
                ElementPropertyHelper.applyMargins(layoutOutput, getLayoutContext().getBorders(),
                        leftMargin, rightMargin, this);
            }

            mergeOutput(layoutOutput);
        }

        // Pending state is applied on every call, not only when the line is first created.
        if (getPendingState() != null)
            applyPending(layoutOutput, getPendingState(), getPendingOffset());

        return layoutOutput;
    }

    @Override
    public void mergeOutput(LayoutTarget target) {
        // Does nothing when no output exists. A LayoutTargetDelta is applied as a delta; any other
        // target must be a LayoutLine to be merged.
        if (layoutOutput != null) {
            LayoutTargetDelta delta = TypeUtils.asType(target,
                    LayoutTargetDelta.class);
            if (delta != null)
                layoutOutput.applyDelta(delta);
            else
                layoutOutput.merge((LayoutLine) (target));
        }
    }

    @Override
    protected void flush() {
        if (layoutOutput != null)
            super.flush();
    }

    public RootLayoutContext getLayoutContext() {
        return ((RootLayoutContext) element);
    }

    @Override
    public int getWidth() {
        // While rendering, the width comes from the output line, which starts out with the base
        // width.
        if (layoutOutput != null)
            return layoutOutput.getWidth();
        return super.getWidth();
    }

    public int getCachedPosition() {
        return cachedPosition;
    }

    @Override
    public int getHeight() {
        if (layoutOutput != null)
            return layoutOutput.getHeight();
        // -1 means no output exists, that is, outside of render.
        return -1;
    }

    @Override
    public boolean isBlockLevel() {
        return true;
    }

    @Override
    public void setBoundary(LineSide location, LayoutLength value) {
        // Only BEFORE sets the left boundary; every other side sets the right one.
        if (LineSide.BEFORE == location)
            leftBoundary = value;
        else
            rightBoundary = value;
    }

    @Override
    public void onStartBorder(LineSide location, LayoutLength value) {
        // Only a null value marks the side as missing. A non-null value leaves an earlier mark in
        // place until resetFlags.
        if (value == null)
            if (LineSide.BEFORE == location)
                leftStartMissing = true;
            else
                rightStartMissing = true;
    }

    @Override
    public void onEndBorder(LineSide location, LayoutLength value) {
        // Same rule as onStartBorder, applied to the end flags that are passed to applyEndBorders.
        if (value == null)
            if (LineSide.BEFORE == location)
                leftEndMissing = true;
            else
                rightEndMissing = true;
    }

    @Override
    public boolean keepsTogether() {
        return true;
    }
}
