/*
 * Maps each SortedItem to its integer sort key; map casts its Object argument to SortedItem first.
 */
package com.belvovio.comparison.internal.layout5;

class SortKeyMapper
        extends IntMapper {
    public Integer toSortKey(SortedItem x) {
        return x.getSortKey();
    }

    @Override
    public Object map(Object x) {
        return this.toSortKey((SortedItem)x);
    }
}
