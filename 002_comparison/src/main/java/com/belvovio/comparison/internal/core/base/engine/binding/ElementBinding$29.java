/*
 * Writes the pair at indices 6 and 7 of the captured coordinate array to an element through
 * ElementBinding.writePoint; ElementBinding$6 updates that same pair.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$29 extends ElementAction<Element> {
    final double[] coordinates;

    ElementBinding$29(double[] coordinates) {
        super();
        this.coordinates = coordinates;
    }

    @Override
    public void apply(Element argument) {
        // The array is read when the action runs, so changes made through the shared reference are
        // seen; an array shorter than eight throws ArrayIndexOutOfBoundsException.
        ElementBinding.writePoint(argument, this.coordinates[6], this.coordinates[7]);
    }
}
