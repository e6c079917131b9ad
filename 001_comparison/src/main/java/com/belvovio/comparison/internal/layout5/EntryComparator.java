/*
 * Orders comparison elements for sorting, with nulls first. Elements whose objectTag110 property
 * is true come before those without it. When the owners' integerTag0 values differ,
 * VersionComparator decides. Otherwise elements are ordered by dateTag12 ticks, with integerTag1
 * breaking ties.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.system.Formatter2;
import com.belvovio.comparison.internal.layout5.platform.system.IntFormatter;
import com.belvovio.comparison.internal.layout5.platform.system.ObjUtil;

import java.util.Comparator;

class EntryComparator implements Comparator {
    private final VersionComparator ordering = new VersionComparator();

    public final int compareEntries(ComparisonElement first, ComparisonElement second) {
        if (first == null) {
            return second == null ? 0 : -1;
        }
        if (second == null) {
            return 1;
        }
        if (ObjUtil.referenceEquals(first, second)) {
            return 0;
        }
        // When exactly one element is flagged it goes first; when both or neither are flagged, the
        // later keys decide.
        if (BooleanPair.isTrue(first.getProperty(TypeTags.objectTag110.getKey()))) {
            if (!BooleanPair.isTrue(second.getProperty(TypeTags.objectTag110.getKey()))) {
                return -1;
            }
        } else if (BooleanPair.isTrue(second.getProperty(TypeTags.objectTag110.getKey()))) {
            return 1;
        }
        if (first.getOwner().getProperty(TypeTags.integerTag0.getKey())
                != second.getOwner().getProperty(TypeTags.integerTag0.getKey())) {
            return ordering.compareVersions(first, second);
        }
        // Only the sign of the tick difference is used, so the earlier date sorts first.
        int result = Formatter2.sign(
                first.getDateValue(TypeTags.dateTag12).getTicks()
                        - second.getDateValue(TypeTags.dateTag12).getTicks());
        if (result == 0) {
            // Equal dates are ordered by integerTag1.
            result = IntFormatter.compare(first.getProperty(TypeTags.integerTag1.getKey()).intValue(),
                    second.getProperty(TypeTags.integerTag1.getKey()));
        }
        return result;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareEntries((ComparisonElement) o, (ComparisonElement) o1);
    }
}
