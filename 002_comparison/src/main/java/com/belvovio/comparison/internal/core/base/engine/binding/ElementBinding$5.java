/*
 * Runs entries 4 and 5 of the shared coordinate array through ElementBinding.updatePoint and
 * changes them in place; ElementBinding$28 writes that pair out.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$5 extends ElementAction<Element> {
    final double[] xHolder;
    final double[] coordinates;
    final double[] yHolder;

    ElementBinding$5(double[] xHolder, double[] coordinates, double[] yHolder) {
        super();
        this.xHolder = xHolder;
        this.coordinates = coordinates;
        this.yHolder = yHolder;
    }

    // Passes one coordinate pair through the element and stores the result back.
    @Override
    public void apply(Element argument) {
        // Only slot 0 of each holder is used; an array shorter than six throws
        // ArrayIndexOutOfBoundsException before updatePoint is called.
        this.xHolder[0] = this.coordinates[4];
        this.yHolder[0] = this.coordinates[5];
        ElementBinding.updatePoint(argument, this.xHolder, this.yHolder);
        // If updatePoint left 0.5 and 9.0 in the holders, entries 4 and 5 become 0.5 and 9.0 for
        // any later reader of the array.
        this.coordinates[4] = this.xHolder[0];
        this.coordinates[5] = this.yHolder[0];
    }
}
