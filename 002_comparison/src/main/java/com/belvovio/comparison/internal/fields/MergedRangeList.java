/*
 * Holds an ordered list of date segments, each a copy of an input segment numbered by its place,
 * plus a separate lastRange date. The two constructors differ only in where lastRange comes from:
 * either an explicit coordinate, or the start of the first input segment. Package code can then
 * overwrite lastRange or the last segment's finish. containsRange tests whether a date falls
 * inside any segment.
 */
package com.belvovio.comparison.internal.fields;

import java.util.Iterator;

public class MergedRangeList implements com.belvovio.comparison.internal.fields.runtime.generic.GenericEnumerable<Segment>
{
    private final com.belvovio.comparison.internal.fields.runtime.collections.TypedList<Segment> items;
    private com.belvovio.comparison.internal.fields.runtime.system.DateValue lastRange;

    MergedRangeList(com.belvovio.comparison.internal.fields.runtime.system.DateValue coordinate, com.belvovio.comparison.internal.fields.runtime.collections.ItemCollection<Segment> segments)
    {
        this.items = new com.belvovio.comparison.internal.fields.runtime.collections.TypedList<Segment>();
        // lastRange is created as its own object, and the coordinate's value is copied into it, so
        // the caller's DateValue is not shared.
        this.lastRange = new com.belvovio.comparison.internal.fields.runtime.system.DateValue();
        int index = 0;
        for (final Segment segment : segments) {
            // Start and finish are copied, so later edits to the input segments do not reach this
            // list. Indexes run 0, 1, 2 in input order.
            this.items.addItem(new Segment(segment.getStart().copy(), segment.getFinish().copy(), index++));
        }
        coordinate.copyTo(this.lastRange);
    }

    MergedRangeList(final com.belvovio.comparison.internal.fields.runtime.collections.ItemCollection<Segment> segments) {
        this.items = new com.belvovio.comparison.internal.fields.runtime.collections.TypedList<Segment>();
        this.lastRange = new com.belvovio.comparison.internal.fields.runtime.system.DateValue();
        int index = 0;
        for (final Segment segment : segments) {
            // Only the first segment's start seeds lastRange. With no segments, lastRange keeps
            // the value of a fresh DateValue.
            if (index == 0) {
                segment.getStart().copyTo(this.lastRange);
            }
            this.items.addItem(new Segment(segment.getStart().copy(), segment.getFinish().copy(), index++));
        }
    }

    @Override
    public com.belvovio.comparison.internal.fields.runtime.generic.GenericEnumerator rangeIterator() {
        return this.items.getEnumerator();
    }

    public Segment[] toRangeArray() {
        return this.items.toArray(new Segment[0]);
    }

    public Segment getRange(final int index) {
        // An out-of-range index, including a negative one, returns null instead of failing. For
        // example, with 3 segments, index 3 returns null.
        if (index >= 0 && index < this.getCount()) {
            return this.items.getItem(index);
        }
        return null;
    }

    public int getCount() {
        return this.items.size();
    }

    com.belvovio.comparison.internal.fields.runtime.system.DateValue getLastRange() {
        return this.lastRange;
    }

    void copyLastTo(final com.belvovio.comparison.internal.fields.runtime.system.DateValue coordinate) {
        // Copies the given coordinate into lastRange. The argument is read, not written.
        coordinate.copyTo(this.lastRange);
    }

    void setLastEnd(final com.belvovio.comparison.internal.fields.runtime.system.DateValue coordinate) {
        // Gives the final segment a copy of the coordinate as its finish. This needs at least one
        // segment, because with none the index is -1.
        this.items.getItem(this.items.size() - 1).setFinish(coordinate.copy());
    }

    // true when the value lies between a segment's start and finish
    boolean containsRange(final com.belvovio.comparison.internal.fields.runtime.system.DateValue coordinate) {
        // Both ends are inclusive, so a date equal to a segment's finish counts as contained. The
        // method returns at the first match and returns false for an empty list.
        for (final Segment segment : this.items) {
            if (com.belvovio.comparison.internal.fields.runtime.system.DateValue.greaterOrEqual(coordinate, segment.getStart()) && com.belvovio.comparison.internal.fields.runtime.system.DateValue.lessOrEqual(coordinate, segment.getFinish())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Iterator iterator() {
        return this.rangeIterator();
    }
}
