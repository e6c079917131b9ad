/*
 * SortComparer that reverses the wrapped comparer's order, while prepare and accepts pass straight
 * through to it. compare casts both arguments to CellTarget before delegating.
 */
package com.belvovio.comparison.internal.layout5;

final class ReverseComparator implements SortComparer {
    private final SortComparer inner;

    public ReverseComparator(SortComparer inner) {
        this.inner = inner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareReversed((CellTarget) lhs, (CellTarget) rhs);
    }

    public final int compareReversed(CellTarget lhs, CellTarget rhs) {
        // An inner result of 3 becomes -3, and an inner 0 stays 0, so equal items remain equal.
        return -1 * inner.compare(lhs, rhs);
    }

    @Override
    public final void prepare(CellTarget node) {
        inner.prepare(node);
    }

    @Override
    public final boolean accepts(CellTarget node) {
        return inner.accepts(node);
    }
}
