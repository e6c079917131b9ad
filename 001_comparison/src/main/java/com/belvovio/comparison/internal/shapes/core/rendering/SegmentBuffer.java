/*
 * Fills preallocated Segment slots with start and end pairs, and count tracks how many slots are
 * filled.
 */
package com.belvovio.comparison.internal.shapes.core.rendering;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;

public class SegmentBuffer {
    public int count = 0;
    public ItemList<Segment> pairs;

    public SegmentBuffer(int size) {
        pairs = new ItemList<Segment>(size);
    }

    // store the pair in the next slot only when start exceeds end by more than one
    public final void addRange(int start, int end) {
        // The value is written into the Segment already at index count; start 5, end 3 is stored,
        // while start 4, end 3 is skipped.
        if (start - end > 1) {
            pairs.get_Item(count).start = start;
            pairs.get_Item(count).end = end;
            count += 1;
        }
    }
}
