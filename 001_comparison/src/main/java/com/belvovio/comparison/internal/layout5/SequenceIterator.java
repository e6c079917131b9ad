/*
 * Lazy cursor that builds Segments from a source iterator supplied by subclasses and clamps every
 * segment end and aligned edge so that none falls before the limit. Nothing is read until the
 * first hasNext, which creates the source once and skips items until the end bound passes the
 * start bound. Subclasses provide createSource, hasCurrent and advance, and the skip loop stops
 * only on the end bound, which subclasses move through setEndBound.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults;

abstract class SequenceIterator<T> extends Cursor2<Segment> {
    private Defaults.DateTime startBound = new Defaults.DateTime();
    private Defaults.DateTime endBound = new Defaults.DateTime();
    private Defaults.DateTime limit = new Defaults.DateTime();
    private byte mode = 0;
    private int baseIndex;
    private IndexedIterator<T> source;
    private boolean initialized;

    /**
     * The endBound argument is stored as the limit, while the endBound field keeps its default
     * DateTime until setEndBound is called.
     */
    protected SequenceIterator(int baseIndex, byte mode, Defaults.DateTime startBound, Defaults.DateTime endBound) {
        setBaseIndex(baseIndex);
        setStartBound(startBound.copy());
        setMode(mode);
        setLimit(endBound.copy());
    }

    protected final Segment createSegment(Defaults.DateTime startBound, Defaults.DateTime endBound, Defaults.Bound bound, byte segmentMode) {
        // A segment ending before the limit is stretched to end at the limit, so an end on day 3
        // with a limit on day 5 becomes day 5; the overload below applies the same clamp but takes
        // a raw value instead of a Bound.
        if (Defaults.DateTime.isBefore(endBound.copy(), getLimit()))
            endBound = getLimit();
        return Segment.create(getBaseIndex(), startBound.copy(), endBound.copy(), bound.getValue(), segmentMode,
                getMode());
    }

    protected final Segment createSegment(Defaults.DateTime startBound, Defaults.DateTime endBound, double value, byte segmentMode) {
        if (Defaults.DateTime.isBefore(endBound.copy(), getLimit()))
            endBound = getLimit();
        return Segment.create(getBaseIndex(), startBound.copy(), endBound.copy(), value, segmentMode, getMode());
    }

    protected final Defaults.DateTime getStartBound() {
        return startBound.copy();
    }

    protected final void setStartBound(Defaults.DateTime value) {
        startBound = value.copy();
    }

    protected final Defaults.DateTime getEndBound() {
        return endBound.copy();
    }

    protected final void setEndBound(Defaults.DateTime value) {
        endBound = value.copy();
    }

    protected final Defaults.DateTime getLimit() {
        return limit.copy();
    }

    private void setLimit(Defaults.DateTime value) {
        limit = value.copy();
    }

    protected final byte getMode() {
        return mode;
    }

    private void setMode(byte value) {
        mode = value;
    }

    protected final Defaults.DateTime alignToRule(Defaults.DateTime value, CalendarRule rule) {
        Defaults.DateTime result = SegmentLayout.alignEdge(value.copy(), rule);
        // Aligned results earlier than the limit are replaced by the limit, which matches the
        // clamp in createSegment.
        return Defaults.DateTime.isBefore(result.copy(), getLimit()) ? getLimit() : result;
    }

    protected final int getBaseIndex() {
        return baseIndex;
    }

    private void setBaseIndex(int value) {
        baseIndex = value;
    }

    protected final IndexedIterator<T> getSource() {
        return source;
    }

    private void setSource(IndexedIterator<T> value) {
        source = value;
    }

    private void ensureInitialized() {
        if (initialized)
            return;
        // The flag is set first, so the source is created and the skip runs at most once per
        // iterator.
        initialized = true;
        setSource(createSource());
        advanceUntil(getStartBound());
    }

    private void advanceUntil(Defaults.DateTime target) {
        // Each step pulls one item, lets the subclass advance, and stops once the end bound lies
        // after the target; an exhausted source or a null item also ends the skipping.
        while (getSource().hasNext() && getSource().next() != null) {
            advance();
            if (!Defaults.DateTime.isOnOrBefore(getEndBound(), target.copy()))
                break;
        }
    }

    protected abstract IndexedIterator<T> createSource();

    @Override
    public boolean hasNext() {
        // Because hasNext triggers the first load, callers need no separate start call.
        ensureInitialized();
        return hasCurrent();
    }

    protected abstract boolean hasCurrent();

    protected abstract void advance();
}
