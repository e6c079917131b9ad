/*
 * Maps each SortedItem to its name; map casts its Object argument to SortedItem first.
 */
package com.belvovio.comparison.internal.layout5;

class NameMapper
        extends IntMapper {
    public String toName(SortedItem x) {
        return x.getName();
    }

    @Override
    public Object map(Object x) {
        return this.toName((SortedItem)x);
    }
}
