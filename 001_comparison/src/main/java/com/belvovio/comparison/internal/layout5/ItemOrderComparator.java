/*
 * Orders Segment objects by state and then by end point, with null sorting before any Segment;
 * compare casts its raw arguments to Segment.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.Defaults.IntFormatter;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {
    public final int compareItems(Segment first, Segment second) {
        if (first == null && second == null)
            return 0;

        if (first == null)
            return -1;

        if (second == null)
            return 1;

        // States are compared first; only equal states fall through to end points, with the second
        // end point passed as a copy.
        return first.getState() != second.getState() ? (IntFormatter.compare(first.getState(), second.getState())) : first.getEndPoint().compareTo(second.getEndPoint().copy());
    }

    @Override
    public int compare(Object first, Object second) {
        return compareItems((Segment) first, (Segment) second);
    }
}
