/*
 * Keeps only flagged comparison elements: the list is built with a filter that accepts an item
 * only when it is non-null and its BooleanPair's left value is true.
 */
package com.belvovio.comparison.internal.layout5;

class ComparisonElementList extends FilteredList {
    private static class FlagFilter implements Filter {
        public final boolean isFlagged(ComparisonElement l) {
            // A null element is rejected before getAs is called, so it yields false instead of
            // failing.
            return l != null && ((BooleanPair) l.getAs(BooleanPair.class, TypeTags.booleanPairTag.getTag())).getLeft();
        }

        @Override
        public boolean accepts(Object o) {
            return isFlagged((ComparisonElement) o);
        }
    }

    public ComparisonElementList() {
        super(new FlagFilter());
    }
}
