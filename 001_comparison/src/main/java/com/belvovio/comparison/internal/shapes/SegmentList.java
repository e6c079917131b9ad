/*
 * Stores path segments in order in an ItemList. addSegment builds a PathSegment and appends it,
 * and segments are read back by index or by enumeration.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.office.shapes.collections.Iterable;
import com.belvovio.comparison.internal.common.office.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.common.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.common.office.shapes.util.drawing.PointF;

import java.util.Iterator;

public class SegmentList implements SegmentCollection {


    ItemList<Segment> items;

    public SegmentList() {
        this.items = new ItemList<Segment>();
    }


    /**
     * Returns the new segment so the caller can keep it. Because PathSegment clones the points
     * array, the caller may reuse its own array afterwards.
     */
    Segment addSegment(int type, PointF[] points, int startIndex, boolean closed) {
        PathSegment segment = new PathSegment(type, points, startIndex, closed);
        this.items.addItem(segment);
        return segment;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Segment getSegment(int index) {
        return this.items.get_Item(index);
    }

    @Override
    public final Enumerator<Segment> getEnumerator() {
        return this.items.enumerate();
    }

    @Override
    public Iterable getEnumeratorBase() {
        // getEnumeratorBase and iterator both return the enumerator from getEnumerator, so every
        // walk goes over the same list.
        return this.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }
}
