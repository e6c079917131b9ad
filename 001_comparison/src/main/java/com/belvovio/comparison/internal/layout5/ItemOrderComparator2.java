/*
 * Orders comparison sessions by ascending ROW_INDEX, placing null before any session and treating
 * two nulls as equal. compare casts both arguments, so any other object type throws
 * ClassCastException.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Comparator;

class ItemOrderComparator2 implements Comparator {
    public final int compareItems(ComparisonSession x, ComparisonSession y) {
        if (x == null && y == null)
            return 0;
        else if (x == null)
            return -1;
        else if (y == null)
            return 1;
        int xRowIndex = x.get(FieldTags.ROW_INDEX.getKey());
        int yRowIndex = y.get(FieldTags.ROW_INDEX.getKey());
        // Explicit comparisons rather than subtraction avoid int overflow when row indices are far
        // apart.
        if (xRowIndex > yRowIndex)
            return 1;
        if (xRowIndex < yRowIndex)
            return -1;
        return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((ComparisonSession) o1, (ComparisonSession) o2);
    }

}
