package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.base.Defaults.Predicate;

/**
 * Combines the offsets of children whose filter flag is not set.
 */
class OffsetSum {
    /**
     * Returns the combined offset of children whose filter flag is not set.
     */
    static DateTime sumOffsets(ComparisonElement node) {

        Iterable<ComparisonElement> enumerator = new FilteringIterator<ComparisonElement>(node.getChildren().asEnumerable(), new Predicate() {
            public boolean isNotFlagged(ComparisonElement item) {
                return !item.getFilterFlag().getLeft();
            }

            @Override
            public boolean invoke(Object o) {
                return isNotFlagged((ComparisonElement) o);
            }
        });

        DateTime maxOffset = DateTime.MIN_VALUE.cloneDate();

        for (ComparisonElement x : enumerator) {
            DateTime newSum = DateRangeUtil.maxIgnoringMin(maxOffset.cloneDate(), x.getOffset().cloneDate());
            newSum.copyTo(maxOffset);
        }
        return maxOffset;
    }
}
