/*
 * Predicate that keeps shape states whose style has a label and which have at least one row.
 */
package com.belvovio.comparison.internal.layout5;

class ShapeBase$1 extends Predicate2<ShapeBase.ShapeState> {
    @Override
    public boolean test(ShapeBase.ShapeState state) {
        return state.getStyle().getLabel() != null && state.getRowCount() > 0;
    }
}
