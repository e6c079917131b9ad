/*
 * Keeps an ordered list of entries, each tying a position to a Segment, that SegmentedReader later
 * walks in order. A Segment with null data stands for a range of the underlying source, and one
 * with data stands for inserted characters. The map starts as a single source segment covering 0
 * to Integer.MAX_VALUE, and deleteRange and insertSegment split, trim and add entries around a
 * position.
 */
package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.shapes.common.collections.ItemList;

public class SegmentMap
{
    private ItemList<SegmentEntry> list;
    
    public SegmentMap() {
        super();
        this.list = new ItemList<SegmentEntry>(16);
        this.list.addItem(new SegmentEntry(0,new Segment(0,Integer.MAX_VALUE,null)));
    }
    
    /**
     * Binary search for the last entry whose position is not greater than the given one, or 0 if
     * there is none; with positions 0, 10 and 25, position 12 gives index 1.
     */
    private int findIndex(final int position) {
        int min = 0;
        int max = this.list.size();
        while (max - min > 1) {
            final int med = min + max >> 1;
            if (position < this.list.get_Item(med).position) {
                max = med;
            }
            else {
                min = med;
            }
        }
        return min;
    }
    
    /**
     * On the initial map, deleteRange(5, 3) cuts the source segment at 5 and appends a source
     * entry starting at 8, so reading skips source characters 5 to 7; positions of later entries
     * are not shifted.
     */
    public void deleteRange(int position, int count) {
        int index = this.findIndex(position);
        final int position2 = position + count;
        final int index2 = this.findIndex(position + count);
        SegmentEntry elem = this.list.get_Item(index);
        if (position < elem.position) {
            count -= elem.position - position;
            position = elem.position;
            if (count < 0) {
                return;
            }
        }
        if (position > elem.position) {
            if (elem.segment.end > position) {
                elem.segment.end = position;
            }
            ++index;
        }
        if (index2 > index) {
            this.list.removeRange(index, index2 - index);
        }
        if (index == this.list.size()) {
            this.list.addItem(new SegmentEntry(position2,new Segment(position2,Integer.MAX_VALUE,null)));
        }
        else {
            elem = this.list.get_Item(index);
            // The entry covering position2 moves forward to it, and its segment start moves by the
            // same amount, which drops the deleted head.
            if ((count = position2 - elem.position) > 0) {
                elem.position = position2;
                elem.segment.start += count;
            }
        }
    }
    
    public void insertChars(final char[] data, final int range) {
        this.insertSegment(data, 0, data.length, range);
    }
    
    public void insertSegment(final char[] data, final int from, final int to, final int range) {
        int index = this.findIndex(range);
        final SegmentEntry entry = this.list.get_Item(index);
        if (entry.position < range) {
            // split the segment that covers the insert position
            if (range < entry.position + entry.segment.length()) {
                final Segment segment = entry.segment;
                final SegmentEntry second = new SegmentEntry(range, new Segment(segment.start + range - entry.position, segment.end, segment.data));
                segment.end = segment.start + range - entry.position;
                this.list.insertItem(index + 1, second);
            }
            ++index;
        }
        // When an entry already starts at range, the new entry goes in before it and both keep the
        // same position.
        this.list.insertItem(index, new SegmentEntry(range, new Segment(from, to, data)));
    }
    
    /**
     * Returns the Segment objects held by the entries themselves, not copies.
     */
    Segment[] toSegments() {
        final Segment[] segments = new Segment[this.list.size()];
        for (int i = 0; i < segments.length; ++i) {
            segments[i] = this.list.get_Item(i).segment;
        }
        return segments;
    }
}
