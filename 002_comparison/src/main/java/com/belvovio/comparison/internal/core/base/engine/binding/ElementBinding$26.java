/*
 * Writes the pair at indices 0 and 1 of the captured coordinate array to an element through
 * ElementBinding.writePoint; ElementBinding$3 updates that same pair.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$26 extends ElementAction<Element> {
    final double[] coordinates;

    ElementBinding$26(double[] coordinates) {
        super();
        this.coordinates = coordinates;
    }

    @Override
    public void apply(Element argument) {
        // The array is read when the action runs, so changes made through the shared reference are
        // seen; an array shorter than two throws ArrayIndexOutOfBoundsException.
        ElementBinding.writePoint(argument, this.coordinates[0], this.coordinates[1]);
    }
}
