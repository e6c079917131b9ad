/*
 * Orders ShapeState values by row count alone, using IntFormatter.compare; no other field of a
 * state affects the order.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.Defaults.Comparer;
import com.belvovio.comparison.internal.layout5.system.Defaults.IntFormatter;

class TableCodesComparator extends Comparer<ShapeBase.ShapeState> {
    @Override
    public int compare(ShapeBase.ShapeState first, ShapeBase.ShapeState second) {
        return IntFormatter.compare(first.getRowCount(), second.getRowCount());
    }
}
