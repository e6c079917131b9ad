/*
 * Counts items: combine returns the running count plus one on every call, whether the cell is null
 * or not. A null count fails on unboxing.
 */
package com.belvovio.comparison.internal.layout5;

final class IntegerIncrementer extends AbstractAccumulator<Integer> {
    public IntegerIncrementer(Element2 element) {
        super(Integer.class, element);
    }

    @Override
    protected Integer combine(CellTarget cell, Integer count) {
        if (cell != null) {
            cell.getValue();
        }

        return count + 1;
    }
}
