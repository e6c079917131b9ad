package com.belvovio.comparison.internal.layout5;

import java.util.Comparator;

final class LayerOrderComparator implements Comparator {
    /**
     * Whether layers are compared before the order values.
     */
    private final boolean descending;

    /**
     * Creates an instance of Layer comparator.
     */
    public LayerOrderComparator() {
        this(false);
    }

    /**
     * Creates an instance of Layer comparator.
     */
    public LayerOrderComparator(boolean descending) {
        this.descending = descending;
    }

    /**
     * Compares its two shapes for layering order.
     *
     * @param x the first shape to be compared.
     * @param y the second shape to be compared.
     * @return a negative integer, zero, or a positive integer as the first
     * argument is less than, equal to, or greater than the
     * second.
     */
    public final int compareLayers(ComparisonElement x, ComparisonElement y) {
        if (x == null && y == null)
            return 0;

        if (x == null)
            return -1;

        if (y == null)
            return 1;

        int xOrder = x.getIntValue(TypeTags.integerTag1.toKey());
        int yOrder = y.getIntValue(TypeTags.integerTag1.toKey());
        if (descending) {
            int bCompare = com.belvovio.comparison.internal.core.layout.engine.base.Defaults.DoubleParser.compare(x.getLayer(), y.getLayer());
            if (bCompare != 0) return bCompare;
        }

        return com.belvovio.comparison.internal.core.layout.engine.base.Defaults.IntFormatter.compare(xOrder, yOrder);
    }

    @Override
    public int compare(Object x, Object y) {
        return compareLayers((ComparisonElement) x, (ComparisonElement) y);
    }
}
