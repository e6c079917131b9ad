/*
 * Accumulates an Integer over cells from a source element: each cell adds one, and an expanded
 * cell whose node has children also adds its span.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.operators.Iterables;

final class SequenceAdvancer extends AbstractAccumulator<Integer> {
    public SequenceAdvancer(Element2 source) {
        super(Integer.class, source);
    }

    @Override
    protected Integer combine(CellTarget cell, Integer current) {
        // Example: with current 10 and an expanded cell with children whose span converts to 3,
        // the result is 14. A null, childless or collapsed cell gives 11.
        return (cell == null || !cell.getNode().hasChildren() || !cell.isExpanded())
                ? current + 1
                : current + (Iterables.toInt(cell.getSpan(), 15) + 1);
    }
}
