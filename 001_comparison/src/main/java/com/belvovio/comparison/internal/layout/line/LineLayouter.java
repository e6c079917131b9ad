/*
 * Lays out inline content for a LayoutEngine owner and records it into a LayoutLine that is
 * created only when needed. layoutLine walks the child items and lays each into a fresh fragment
 * context. It moves the current position past floats, break markers and blocks, gathers segments
 * until a line end is accepted, and wraps them with leading and trailing spacing.
 * layoutInlineItems filters a position stream, hands it to each child element, then flushes and
 * drops the line box. The side flags and offsets set by markStart, markEnd and setOffset are
 * shared state, read when the box is built or flushed and cleared by resetState.
 */
package com.belvovio.comparison.internal.layout.line;

import com.belvovio.comparison.internal.core.model.render.flow.system.collections.generic.lists.ElementList;
import com.belvovio.comparison.internal.core.model.render.flow.system.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.model.render.flow.engine.LayoutEngine;
import com.belvovio.comparison.internal.core.model.render.flow.engine.LineSegment;
import com.belvovio.comparison.internal.core.model.render.flow.style.FloatPlacement;
import com.belvovio.comparison.internal.core.model.render.flow.style.SpacingValue;
import com.belvovio.comparison.internal.core.model.render.flow.units.LayoutLength;
import com.belvovio.comparison.internal.core.model.render.flow.util.ElementListUtil;
import com.belvovio.comparison.internal.core.model.render.flow.metrics.MetricsProvider;
import com.belvovio.comparison.internal.core.model.render.flow.layout.LayoutInsert;
import com.belvovio.comparison.internal.c.a.h.f.layout.LayoutLine;
import com.belvovio.comparison.internal.core.model.render.flow.layout.LayoutSink;
import com.belvovio.comparison.internal.core.model.render.flow.layout2.BreakerHelper;
import com.belvovio.comparison.internal.c.a.h.f.layout2.BreakerIterator;
import com.belvovio.comparison.internal.c.a.h.f.layout2.BreakerWrapper;
import com.belvovio.comparison.internal.c.a.h.f.layout2.BlockLayout;
import com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition;
import com.belvovio.comparison.internal.c.a.h.f.layout2.ElementPropertyHelper;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutBlock;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutBlock.WrapperBlock;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutContext;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutHost;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutItem;
import com.belvovio.comparison.internal.core.model.render.flow.layout2.LineBreaker;
import com.belvovio.comparison.internal.core.model.render.flow.layout2.LineEnd;
import com.belvovio.comparison.internal.c.a.h.f.layout2.RelSide;
import com.belvovio.comparison.internal.core.model.render.flow.layout2.SpacerItem;
import com.belvovio.comparison.internal.c.a.h.imaging.ItemListIterator;
import com.belvovio.comparison.internal.c.a.h.imaging.LineStyle;
import com.belvovio.comparison.internal.core.model.render.flow.breaking.BreakMarker;

public class LineLayouter extends LayoutBlock implements LayoutHost {
    /**
     * Built by ensureLineBox and set back to null at the end of layoutInlineItems; while it
     * exists, getStart and getEnd report its positions instead of the inherited ones.
     */
    private LayoutLine lineBox;
    /**
     * Side flags are set by markStart and markEnd only when no offset is given; ensureLineBox
     * reads them when it builds the box, and resetState clears them.
     */
    private boolean hasLeftStart;
    private boolean hasRightStart;
    private boolean hasLeftEnd;
    private boolean hasRightEnd;
    /**
     * Stored by setOffset, with BEFORE going left and any other side going right;
     * layoutInlineItems applies both to the line box just before flushing.
     */
    private LayoutLength leftOffset;
    private LayoutLength rightOffset;
    /**
     * True until setAtStart changes it; while true, layoutLine starts from 0 rather than the
     * context's left limit and jumps to float and block positions even if that moves backwards.
     */
    private boolean atStart = true;

    public LineLayouter(LayoutEngine layoutEngine) {
        super(layoutEngine);
    }

    @Override
    public void initialize() {
        // The spacings resolved here are read by layoutLine and ensureLineBox, so this must run
        // before either of them.
        super.initialize();
        LayoutEngine element = getLayoutContext();
        this.leftSpacing = element.getServices().leftSpacingProvider.resolve(this);
        this.rightSpacing = element.getServices().rightSpacingProvider.resolve(this);
        this.leftLink = element.getServices().leftLinkProvider.getFactory().bind(this).build().resolve(this);
        this.rightLink = element.getServices().rightLinkProvider.getFactory().bind(this).build().resolve(this);
    }

    private void resetState() {
        // Clears only the side flags and offsets; atStart is left alone and the line box is
        // dropped separately.
        this.hasLeftStart = false;
        this.hasRightStart = false;
        this.hasLeftEnd = false;
        this.hasRightEnd = false;
        this.leftOffset = null;
        this.rightOffset = null;
    }

    @Override
    public SpacingValue getLeadingMetrics() {
        return getLayoutContext().getLeadingSpacing();
    }

    @Override
    public SpacingValue getTrailingMetrics() {
        return getLayoutContext().getTrailingSpacing();
    }

    @Override
    public ElementList<LineStyle> layoutLine(LayoutContext ctx, int layoutMode) {
        moveTo(this.atStart ? 0 : ctx.getLeftLimit());
        updateLine();
        ElementList lineSegments = new ElementList<>();
        ElementList result = new ElementList<>();
        // When collectLeading reports false the line is abandoned: the empty result returns with
        // no trailing spacing and without marking this finished.
        if (!collectLeading(ctx, result)) return result;
        applyLeading(result, ctx, layoutMode);

        LineEnd lineEnd = null;
        for (LayoutItem item = nextItem(); item != null; item = nextItem()) {
            // Each item gets its own fragment context, so its limits, length and end position can
            // be read back and merged into ctx.
            LayoutContext child = newFragment(ctx);
            ElementList segment = layoutChild(item, ctx, child, layoutMode, null, null, null);
            int segmentStart = child.getLeftLimit();
            // The line length takes its min and max from the child; if ctx's merged length has
            // unit 0 and the child's unit is -1, the child's length replaces the merge whole.
            LayoutLength newLength = ctx.getLength().withMin(child.getLength().getMin()).withMax(child.getLength().getMax());
            if (child.getLength().getUnit() == -1 && newLength.getUnit() == 0) {
                newLength = child.getLength();
            }
            ctx.setLength(newLength);
            // Position adjustment depends on the item kind: a float box, a break marker, a block
            // layout, or any other item only while this is floating and behind the segment start.
            FloatBox float1 = TypeUtils.as(item, FloatBox.class);
            if (float1 != null) {
                int len;
                if (float1.isFloating()) {
                    boolean isBorderBox = float1.getHost().isBorderBox();
                    int segCount = float1.getSegments().getCount();
                    LayoutLength floatSize = LayoutLength.ZERO;
                    // Segments run from index 1 to the count. Each adds its length, plus either
                    // its vertical margins and borders for border-box hosts or half its height by
                    // integer division, e.g. height 7 adds 3.
                    for (int i = 1; i <= segCount; i++) {
                        LineSegment seg = float1.getSegments().getSegment(i);
                        LayoutLength size = seg.getLength();
                        if (size != null) {
                            floatSize = floatSize.add(size);
                        }
                        if (isBorderBox) {
                            floatSize = floatSize.plus(0 + seg.getProperties().getMarginTop(false) + seg.getProperties().getBorderTop(false, MetricsProvider.getDefault()) + seg.getProperties().getMarginBottom(false) + seg.getProperties().getBorderBottom(false, MetricsProvider.getDefault()));
                        } else {
                            floatSize = floatSize.plus(seg.height / 2);
                        }
                    }
                    int shiftSpaceSize = floatSize.getMax();
                    if (TypeUtils.as(float1.getHost().getPlacementRef().resolve(this), FloatPlacement.class) != null) {
                        // A preceding float anchor that starts at 0 is skipped in favour of the
                        // one before it.
                        LayoutItem fa = TypeUtils.as(getPrevious(), FloatAnchor.class);
                        if (fa != null && fa.getStart() == 0) {
                            fa = fa.getPrevious();
                        }
                        // Only an anchor starting strictly between the float's min and its unit
                        // narrows the shift; e.g. min 10, unit 30 and anchor start 20 give 10 plus
                        // the float offset.
                        if (fa != null && fa.getStart() != 0 && fa.getStart() < floatSize.getUnit() && fa.getStart() > floatSize.getMin()) {
                            shiftSpaceSize = floatSize.getMin() + float1.getFloatOffset();
                        }
                    }
                    if (float1.getHost().isBorderBox()) {
                        shiftSpaceSize += float1.getHost().getProperties().getMarginTop(false) + float1.getHost().getProperties().getMarginBottom(false);
                    }
                    len = shiftSpaceSize;
                } else {
                    // A non-floating box targets its start minus the height of its last segment.
                    LineSegment lastSegment = float1.getSegments().getSegment(float1.getSegments().getCount());
                    len = float1.getStart() - lastSegment.height;
                }
                // Outside the first line the position only ever moves forward, and ctx is kept at
                // the new position.
                if (this.atStart || getCurrentPos() < len) {
                    moveTo(len);
                    updateLine();
                    ctx.setPosition(getCurrentPos());
                }
            } else if (TypeUtils.isInstance(item, BreakMarker.class)) {
                if (getStart() < segmentStart && isFloating()) {
                    // A break marker pushes past the segment start with both side spacings added
                    // around it.
                    moveTo(leftSpacing + segmentStart + rightSpacing);
                    updateLine();
                    ctx.setPosition(getCurrentPos());
                }
            } else if (TypeUtils.isInstance(item, BlockLayout.class)) {
                int pos = TypeUtils.as(item, BlockLayout.class).getCachedPosition();
                if (this.atStart || getCurrentPos() < pos) {
                    moveTo(pos);
                    updateLine();
                    ctx.setPosition(getCurrentPos());
                }
            } else if (getCurrentPos() < segmentStart && isFloating()) {
                moveTo(segmentStart);
                updateLine();
                ctx.setPosition(getCurrentPos());
            }
            // Until the first segment is kept, the line start follows each child's end position,
            // so empty leading children shift it.
            if (lineSegments.size() == 0) {
                ctx.setStartPos(child.getEndPos());
            }
            // Empty children have already moved the position and length, but they add nothing to
            // the line.
            if (segment == null || segment.size() == 0) {
                continue;
            }
            if (lineSegments.size() != 0 && !BreakerHelper.isOnlyLineEnd(segment)) {
                // A lone zero-width spacer around a breakable element does not start a new fragment
                boolean appendAsIs = true;
                if (segment.size() == 1) {
                    SpacerItem spacer = TypeUtils.as(segment.get_Item(0), SpacerItem.class);
                    if (spacer != null && spacer.getWidth() == 0) {
                        LineBreaker lineBreaker = TypeUtils.as(spacer.getContent(), LineBreaker.class);
                        if (lineBreaker != null && lineBreaker.isBreakable()) {
                            appendAsIs = false;
                        }
                    }
                }
                if (appendAsIs) {
                    appendFragment(lineSegments, ctx, child);
                }
            }
            // A segment that is only a line end closes the line when the item may break and no
            // break is pending. Otherwise it is kept as content and returns at once, which skips
            // trailing spacing and the finished flag.
            if (segment.size() == 1 && BreakerHelper.isOnlyLineEnd(segment)) {
                if (item.canBreak() && !hasPendingBreak()) {
                    lineEnd = (LineEnd) segment.get_Item(0);
                    ctx.finish();
                    break;
                } else {
                    if (lineSegments.size() == 0) {
                        result.addItem(createPlaceholderLine());
                    }
                    ElementListUtil.appendAll(lineSegments, segment);
                    flushPending(lineSegments, result);
                    return result;
                }
            }
            ElementListUtil.appendAll(lineSegments, segment);
            // A trailing line end is removed from the collected segments and held, so it can be
            // placed after the trailing spacing.
            if (BreakerHelper.endsWithLineEnd(segment)) {
                if (item.canBreak() && !hasPendingBreak()) {
                    lineEnd = (LineEnd) ElementListUtil.removeLast(lineSegments);
                    ctx.finish();
                    break;
                } else {
                    flushPending(lineSegments, result);
                    return result;
                }
            } else {
                // The anchor follows the last child that did not end the line.
                ctx.setAnchor(child.getAnchor());
            }
        }
        // An empty line gets a zero-width placeholder so the result is never bare, unless an
        // accepted line end already stands for it.
        if (lineSegments.size() == 0) {
            if (lineEnd == null) {
                result.addItem(createPlaceholderLine());
            }
        } else {
            flushPending(lineSegments, result);
        }
        applyTrailing(result, ctx, layoutMode);
        // Without an accepted line end the trailing part is finished here; otherwise the held line
        // end is finished and appended last.
        if (lineEnd == null) {
            finishTrailing(result, ctx);
        } else {
            lineEnd.finish();
            result.addItem(lineEnd);
        }
        ctx.setAnchor(getFlushOffset());
        setFinished(true);
        return result;
    }

    private SpacerItem createPlaceholderLine() {
        // Binding the spacer to a content position for this layouter forces the line box to exist.
        return new SpacerItem(0, ensureLineBox(new ContentPosition(this)), true);
    }

    @Override
    public SpacingValue getBorderMetrics() {
        return getLayoutContext().getBorderSpacing();
    }

    @Override
    public <T> void layoutInlineItems(BreakerIterator<T> items, LayoutContext ctx) {
        // The line box is created before any child lays out, so children have a sink to add into.
        ensureLineBox((LayoutSink) null);
        if (ctx.getLeftIndent() > 0) {
            setStartOffset(0.0, LayoutLength.of(ctx.getLeftIndent()));
        }
        LayoutItem lastItem = null;
        LayoutContext elemCtx = new LayoutContext(0, ctx);
        elemCtx.setParentProps(ctx.getProperties());
        if (ctx.getRightIndent() > 0) {
            elemCtx.setRightIndent(ctx.getRightIndent());
        }
        ElementList newPositions = new ElementList<>();
        ContentPosition first = null;
        ContentPosition last = null;
        // First pass: remember the first and last positions with a non-negative index, replace
        // breaker wrappers by their next position, and keep only positions owned by another
        // element or by a wrapper block.
        while (items.hasNext()) {
            ContentPosition item = items.next();
            if (item.getIndex() >= 0) {
                if (first == null) {
                    first = item;
                }
                last = item;
            }
            ContentPosition newLastItem = item;
            if (TypeUtils.isInstance(item, BreakerWrapper.class)) {
                newLastItem = item.getNext();
            }
            if (newLastItem != null && (newLastItem.getElement() != this || TypeUtils.isInstance(newLastItem, WrapperBlock.class))) {
                newPositions.addItem(newLastItem);
                // lastItem ends as the element of the last kept position, which the flag below
                // singles out.
                lastItem = newLastItem.getElement();
            }
        }
        clearLines();
        markBoundary(true, startOf(first), endOf(last));
        BreakerIterator adapter = new BreakerIterator<>(new ItemListIterator<>(newPositions));
        LayoutItem element;
        // Each child is given the shared adapter as well as the element drawn from it.
        while ((element = adapter.nextElement()) != null) {
            // Flag 128 is set only for the last kept element on a first line and is reset for
            // every other element.
            elemCtx.setFlag(128, ctx.isFirstLine() && element == lastItem);
            elemCtx.setStartPos(ctx.getStartPos());
            element.layoutInlineItems(adapter, elemCtx);
        }
        // Boundaries are marked on the same first-to-last range before and after the children lay
        // out.
        markBoundary(false, startOf(first), endOf(last));
        ElementPropertyHelper.applyOffsets(this.lineBox, ctx.getProperties(), this.leftOffset, this.rightOffset);
        flush();
        // After flushing, the box is dropped and the side state cleared, so the next layout builds
        // a fresh box from fresh flags.
        this.lineBox = null;
        resetState();
        endLayout(last);
    }

    @Override
    public LayoutSink ensureLineBox(LayoutSink before) {
        if (this.lineBox == null) {
            this.lineBox = new LayoutLine();
            // The inherited getStart is used because this class's override would read the box
            // being built.
            this.lineBox.setStart(super.getStart());
            this.children.add(this.lineBox);
            // Start and end flags are fixed at creation, so markStart or markEnd calls made later
            // only reach the next box.
            ElementPropertyHelper.applyStartFlags(this.lineBox, getLayoutContext().getProperties(), this.hasLeftStart, this.hasRightStart, false, false, this);
            ElementPropertyHelper.applyEndFlags(this.lineBox, getLayoutContext().getProperties(), this.hasLeftEnd, this.hasRightEnd, false, false, this);
            ElementPropertyHelper.applyMargins(this.lineBox, getLayoutContext().getProperties(), this.leftSpacing, this.rightSpacing, this);
            addSink(this.lineBox);
        }
        return this.lineBox;
    }

    @Override
    public void mergeLineBox(LayoutSink box) {
        // With no line box the given box is dropped. A LayoutInsert is inserted, and anything else
        // is cast to LayoutLine, which throws ClassCastException for other sink types.
        if (this.lineBox != null) {
            LayoutInsert insert = TypeUtils.as(box, LayoutInsert.class);
            if (insert != null) {
                this.lineBox.insert(insert);
            } else {
                this.lineBox.merge((LayoutLine) box);
            }
        }
    }

    @Override
    protected void flush() {
        // Without a line box the inherited flush is skipped too; otherwise properties are applied
        // first so they are part of what is flushed.
        if (this.lineBox != null) {
            ElementPropertyHelper.applyProperties(this.lineBox, getLayoutContext().getProperties(), this);
            super.flush();
        }
    }

    public LayoutEngine getLayoutContext() {
        // The owner must be a LayoutEngine, or this cast throws.
        return (LayoutEngine) owner;
    }

    @Override
    public int getStart() {
        if (this.lineBox != null) {
            return this.lineBox.getStartPos();
        }
        return super.getStart();
    }

    public int getLineSpacing() {
        return getLayoutContext().getLineSpacing();
    }

    public void setAtStart(boolean atStart) {
        this.atStart = atStart;
    }

    @Override
    public int getEnd() {
        if (this.lineBox != null) {
            return this.lineBox.getEndPos();
        }
        // With no line box there is no end, reported as -1.
        return -1;
    }

    @Override
    public boolean isInline() {
        return true;
    }

    @Override
    public void setOffset(RelSide side, LayoutLength offset) {
        // Only BEFORE selects the left offset; every other side sets the right one.
        if (RelSide.BEFORE == side) {
            this.leftOffset = offset;
        } else {
            this.rightOffset = offset;
        }
    }

    @Override
    public void markStart(RelSide side, LayoutLength offset) {
        // A non-null offset is ignored here, so only offset-free starts set a flag; the same holds
        // in markEnd.
        if (offset == null) {
            if (RelSide.BEFORE == side) {
                this.hasLeftStart = true;
            } else {
                this.hasRightStart = true;
            }
        }
    }

    @Override
    public void markEnd(RelSide side, LayoutLength offset) {
        if (offset == null) {
            if (RelSide.BEFORE == side) {
                this.hasLeftEnd = true;
            } else {
                this.hasRightEnd = true;
            }
        }
    }

    @Override
    public boolean canWrap() {
        return true;
    }
}
