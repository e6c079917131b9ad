/*
 * Orders SortKey objects by primary*1000 + secondary*100 + tertiary, returning the difference:
 * keys (1,2,3) and (1,3,0) give 1203 − 1300 = −97.
 */
package com.belvovio.comparison.internal.css;

import java.util.Comparator;

final class ShapeOrderComparator implements Comparator {
    private static int compareKeys(SortKey lhs, SortKey rhs) {
        int lv = lhs.getPrimary() * 1000 + lhs.getSecondary() * 100 + lhs.getTertiary();
        int rv = rhs.getPrimary() * 1000 + rhs.getSecondary() * 100 + rhs.getTertiary();
        return lv - rv;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        return compareKeys((SortKey) lhs, (SortKey) rhs);
    }
}
