/*
 * Inverts a comparator's order by calling it with its two arguments swapped, so a sort that uses
 * it runs descending where the wrapped comparator ascends.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.util;

import java.util.Comparator;

public final class ReverseComparator<T> implements Comparator<T> {
    private Comparator comparator;

    public static <T> ReverseComparator<T> reverse(Comparator<T> comparator) {
        return new ReverseComparator<T>(comparator);
    }

    private ReverseComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    public final int compare(T o1, T o2) {
        return comparator.compare(o2, o1);
    }

}
