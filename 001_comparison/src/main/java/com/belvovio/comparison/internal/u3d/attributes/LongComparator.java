/*
 * Gives a descending order for Long values by passing the arguments to Comparators.compare in
 * swapped order.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Comparators;

import java.util.Comparator;

// Orders longs from largest to smallest.
class LongComparator implements Comparator<Long> {
    public final int compareLongs(Long x, Long y) {
        // Comparing 3 with 5 becomes comparing 5 with 3, so 5 sorts first; a null argument throws
        // NullPointerException on unboxing.
        return Comparators.compare(y.longValue(), x.longValue());
    }

    @Override
    public int compare(Long x, Long y) {
        return compareLongs(x, y);
    }

}
