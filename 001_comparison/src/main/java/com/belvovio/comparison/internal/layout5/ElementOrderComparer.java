/*
 * Orders ComparisonElement values for sorting. The raw Comparator's compare casts both arguments
 * and delegates to compareElements.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Comparator;

class ElementOrderComparer implements Comparator {
    private final VersionComparator nameComparer = new VersionComparator();

    /**
     * Applies its tests in order. Nulls sort first and the same reference compares equal. Elements
     * flagged by objectTag110 sort before unflagged ones. VersionComparator decides when the
     * owners' integerTag0 values differ, and otherwise the dateTag13 date and then integerTag1
     * break the tie.
     */
    public final int compareElements(ComparisonElement left, ComparisonElement right) {
        if (left == null)
            return right == null ? 0 : -1;
        if (right == null)
            return 1;
        if (com.belvovio.comparison.internal.layout5.runtime.lang.ObjUtil.referenceEquals(left, right))
            return 0;
        if (BooleanPair.isTrue(left.get(TypeTags.objectTag110.getId()))) {
            if (!BooleanPair.isTrue(right.get(TypeTags.objectTag110.getId())))
                return -1;
        } else if (BooleanPair.isTrue(right.get(TypeTags.objectTag110.getId())))
            return 1;
        if (left.getOwner().get(TypeTags.integerTag0.getId()) != right.getOwner().get(TypeTags.integerTag0.getId()))
            return nameComparer.compareVersions(left, right);
        // Later dates sort first: with left ticks 200 and right ticks 100, sign(100 - 200) is -1,
        // so left leads.
        int v1 = com.belvovio.comparison.internal.layout5.runtime.lang.Formatter2.sign(right.getDateValue(TypeTags.dateTag13).getTicks() - left.getDateValue(TypeTags.dateTag13).getTicks());
        if (v1 == 0) {
            v1 = com.belvovio.comparison.internal.layout5.runtime.lang.IntFormatter.compare(left.get(TypeTags.integerTag1.getId()).intValue(),
                    (Object) right.get(TypeTags.integerTag1.getId()));
        }
        return v1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareElements((ComparisonElement) o1, (ComparisonElement) o2);
    }

}
