/*
 * Runs entries 2 and 3 of the shared coordinate array through ElementBinding.updatePoint and
 * changes them in place; ElementBinding$27 writes that pair out.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$4 extends ElementAction<Element> {
    final double[] xHolder;
    final double[] coordinates;
    final double[] yHolder;

    ElementBinding$4(double[] xHolder, double[] coordinates, double[] yHolder) {
        super();
        this.xHolder = xHolder;
        this.coordinates = coordinates;
        this.yHolder = yHolder;
    }

    // Passes one coordinate pair through the element and stores the result back.
    @Override
    public void apply(Element argument) {
        // Only slot 0 of each holder is used; with coordinates {.., .., 5.0, 6.0, ...} the holders
        // start as 5.0 and 6.0.
        this.xHolder[0] = this.coordinates[2];
        this.yHolder[0] = this.coordinates[3];
        ElementBinding.updatePoint(argument, this.xHolder, this.yHolder);
        // If updatePoint left 7.0 and 8.0 in the holders, entries 2 and 3 become 7.0 and 8.0 for
        // any later reader of the array.
        this.coordinates[2] = this.xHolder[0];
        this.coordinates[3] = this.yHolder[0];
    }
}
