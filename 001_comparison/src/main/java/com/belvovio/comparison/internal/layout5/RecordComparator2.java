/*
 * Orders NumberingInstance values for sorting. Nulls come first, then instances with a non-zero
 * index in ascending index order. Instances with index 0 come last, ordered by left bound, then
 * right bound, then active flag.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.system.Booleans;
import com.belvovio.comparison.internal.layout5.runtime.system.IntFormatter;
import java.util.Comparator;

final class RecordComparator2 implements Comparator {
    public final int compareRecords(NumberingInstance left, NumberingInstance right) {
        if (left == null && right == null) {
            return 0;
        }
        if (left == null) {
            return -1;
        }
        if (right == null) {
            return 1;
        }

        // Only when both indexes are 0 are the bounds and the active flag compared, and a later
        // key is read only if every earlier one ties.
        if (left.getIndex() == 0 && right.getIndex() == 0) {
            int result = left.getLeftBound().compareTo(right.getLeftBound().copy());
            if (result != 0) {
                return result;
            }

            result = left.getRightBound().compareTo(right.getRightBound().copy());
            if (result != 0) {
                return result;
            }

            return Booleans.compare(left.isActive(), right.isActive());
        }

        // A left index of 0 sorts after any non-zero right index; the next check mirrors this for
        // the right side.
        if (left.getIndex() == 0) {
            return 1;
        }

        if (right.getIndex() == 0) {
            return -1;
        }

        return IntFormatter.compare(left.getIndex(), right.getIndex());
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareRecords((NumberingInstance)arg0, (NumberingInstance)arg1);
    }
}
