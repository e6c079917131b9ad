/*
 * Adds a parsed count per attribute when its node has children and its text parses, and adds one
 * otherwise.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.IntFormatter;

final class RowIndexCounter extends AbstractAccumulator<Integer> {
    public RowIndexCounter(Element2 container) {
        super(Integer.class, container);
    }

    @Override
    protected Integer combine(CellTarget attr, Integer state) {
        int[] res = {0};
        // The one-slot array receives tryParse's output. For example, text "3" on a node with
        // children adds 3, while a null attr adds 1.
        boolean bCount = attr != null && attr.getNode().hasChildren() && IntFormatter.tryParse(attr.getText(), res);
        int count = res[0];
        return bCount ? state + count : state + 1;
    }
}
