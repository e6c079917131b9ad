/*
 * Static helpers over lists: a binary search over a slice of an IGenericList, and a linear
 * first-match search over a java.util.List that falls back to a per-class default. The private
 * constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.embedded.lib.project.private_.Collections.Generic.IGenericList;

import java.util.Comparator;
import java.util.List;

public class ListUtils {

    private ListUtils() {
    }

    // Returns the index of value, or the bitwise complement of its insertion point.
    static <T> int binarySearch(IGenericList<T> list, int index, int count, T value, Comparator<T> comparer) {
        int lo = index;
        // hi is the inclusive last index of the slice; with count 0, hi is below lo, the loop is
        // skipped and ~index is returned.
        int hi = index + count - 1;
        while (lo <= hi) {
            // Taking lo plus half the span avoids the int overflow that (lo + hi) / 2 could hit
            // with large indices.
            int i = lo + ((hi - lo) >> 1);
            int order = comparer.compare((list.getItem(i)), value);

            if (order == 0) {
                return i;
            }
            if (order < 0) {
                lo = i + 1;
            } else {
                hi = i - 1;
            }
        }
        // The slice must be sorted under comparer. Searching 5 in [1,3,7] with index 0 and count 3
        // gives i=1 (3<5, lo=2), then i=2 (7>5, hi=1), and returns ~2 = -3; inverting that gives
        // insertion point 2.
        return ~lo;
    }

    /**
     * Returns the first matching element in list order, or IteratorUtils.getDefault(cls) when none
     * matches.
     */
    public static <T> T find(List<T> value, ICondition<T> condition, Class cls) {
        for (int i = 0; i < value.size(); i++) {
            if (condition.check(value.get(i))) {
                return value.get(i);
            }
        }
        return (T) com.belvovio.comparison.internal.embedded.lib.project.private_.runtime.IteratorUtils.getDefault(cls);
    }

    /**
     * Delegates to find with its arguments reordered.
     */
    static <T> T findOrDefault(Class<T> cls, List<T> list, ICondition<T> condition) {
        return (T) find(list, condition, cls);
    }
}
