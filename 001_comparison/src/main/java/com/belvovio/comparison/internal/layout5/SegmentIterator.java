/*
 * Walks the children of one or more SlideRangeShow segments in order, one LinkShape at a time.
 * Each step is driven by isEmpty, which, despite its name, advances to the next item and returns
 * true, or returns false once every segment is used up. After each step the getters expose copies
 * of the current state. The lower and upper bounds combine the current item's ctm and shift matrix
 * with those of the previous item in the same segment. The delta is the current item's clip
 * bounds.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;

final class SegmentIterator implements ValueRange {
    private com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound ctm = new com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound();
    private com.belvovio.comparison.internal.core.layout.engine.base.Defaults.DateTime clipBounds = new com.belvovio.comparison.internal.core.layout.engine.base.Defaults.DateTime();
    private com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound shiftMatrix = new com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound();
    private int segmentIndex;
    private SlideRangeShow[] segments;
    private SlideRangeShow currentSegment;
    /**
     * Starts at -1 so that the first pre-increment in isEmpty lands on child 0.
     */
    private int itemIndex = -1;
    private LinkShape currentItem;

    /**
     * A call with exactly two arguments resolves to the two-argument constructor below, not to
     * this one.
     */
    public SegmentIterator(SlideRangeShow... segments) {
        if (segments == null || segments.length == 0)
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}));

        this.segments = segments;
        currentSegment = segments[segmentIndex];
    }

    public SegmentIterator(SlideRangeShow drawing1, SlideRangeShow drawing2) {
        if (drawing1 == null && drawing2 == null)
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}));

        // When exactly one drawing is null, the iterator holds a single segment: the non-null one.
        if (drawing1 == null || drawing2 == null)
            segments = new SlideRangeShow[]{com.belvovio.comparison.internal.core.layout.engine.base.BitOps.Iterables.firstNonNull(drawing1, drawing2)};
        else
            segments = new SlideRangeShow[]{drawing1, drawing2};

        currentSegment = segments[segmentIndex];
    }

    @Override
    public final com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound getLowerBound() {
        return ctm.copy();
    }

    private void setCtm(com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound value) {
        ctm = value.copy();
    }

    @Override
    public final com.belvovio.comparison.internal.core.layout.engine.base.Defaults.DateTime getDelta() {
        return clipBounds.copy();
    }

    private void setClipBounds(com.belvovio.comparison.internal.core.layout.engine.base.Defaults.DateTime value) {
        clipBounds = value.copy();
    }

    @Override
    public final com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound getUpperBound() {
        return shiftMatrix.copy();
    }

    private void setShiftMatrix(com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound value) {
        shiftMatrix = value.copy();
    }

    @Override
    public final boolean isEmpty() {
        LinkShape prevAction;

        // Advance to the next item, moving on to the next segment while the current one is exhausted
        while (++itemIndex >= currentSegment.childCount()) {
            // Segments with no children are skipped by this loop. Once past the last segment, the
            // method returns false on this call and on every later one.
            if (++segmentIndex >= segments.length) return false;
            currentSegment = segments[segmentIndex];
            // Resetting to -1 lets the next loop test pre-increment to 0 in the new segment.
            // Clearing currentItem means the first item of each segment has no predecessor.
            itemIndex = -1;
            currentItem = null;
        }

        prevAction = currentItem;
        currentItem = (LinkShape) (currentSegment.getChildren().get(itemIndex));

        // With no previous item in the segment, the empty bound is combined instead.
        com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound prevTimingCtm = (prevAction != null ? prevAction.getCtm() : com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound.EMPTY).copy();
        com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound prevTimingShiftMatrix = (prevAction != null ? prevAction.getShiftMatrix() : com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound.EMPTY).copy();
        setCtm(com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound.combine(currentItem.getCtm(), prevTimingCtm.copy()));
        setShiftMatrix(com.belvovio.comparison.internal.core.layout.engine.base.Defaults.Bound.combine(currentItem.getShiftMatrix(), prevTimingShiftMatrix).copy());

        // Clip bounds come from the current item alone and are not combined with the previous
        // item's.
        setClipBounds(currentItem.getClipBounds().copy());
        return true;
    }
}
