/*
 * Runs entries 0 and 1 of the shared coordinate array through ElementBinding.updatePoint and
 * changes them in place; ElementBinding$26 writes that pair out.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$3 extends ElementAction<Element> {
    final double[] xHolder;
    final double[] coordinates;
    final double[] yHolder;

    ElementBinding$3(double[] xHolder, double[] coordinates, double[] yHolder) {
        super();
        this.xHolder = xHolder;
        this.coordinates = coordinates;
        this.yHolder = yHolder;
    }

    // Passes one coordinate pair through the element and stores the result back.
    @Override
    public void apply(Element argument) {
        // Only slot 0 of each holder is used; with coordinates {1.5, 2.0, ...} the holders start
        // as 1.5 and 2.0.
        this.xHolder[0] = this.coordinates[0];
        this.yHolder[0] = this.coordinates[1];
        ElementBinding.updatePoint(argument, this.xHolder, this.yHolder);
        // If updatePoint left 3.0 and 4.0 in the holders, entries 0 and 1 become 3.0 and 4.0 for
        // any later reader of the array.
        this.coordinates[0] = this.xHolder[0];
        this.coordinates[1] = this.yHolder[0];
    }
}
