/*
 * Runs entries 6 and 7 of the shared coordinate array through ElementBinding.updatePoint and
 * changes them in place; ElementBinding$29 writes that pair out.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$6 extends ElementAction<Element> {
    final double[] xHolder;
    final double[] coordinates;
    final double[] yHolder;

    ElementBinding$6(double[] xHolder, double[] coordinates, double[] yHolder) {
        super();
        this.xHolder = xHolder;
        this.coordinates = coordinates;
        this.yHolder = yHolder;
    }

    // Passes one coordinate pair through the element and stores the result back.
    @Override
    public void apply(Element argument) {
        // Only slot 0 of each holder is used; an array shorter than eight throws
        // ArrayIndexOutOfBoundsException before updatePoint is called.
        this.xHolder[0] = this.coordinates[6];
        this.yHolder[0] = this.coordinates[7];
        ElementBinding.updatePoint(argument, this.xHolder, this.yHolder);
        // If updatePoint left -1.0 and 2.5 in the holders, entries 6 and 7 become -1.0 and 2.5 for
        // any later reader of the array.
        this.coordinates[6] = this.xHolder[0];
        this.coordinates[7] = this.yHolder[0];
    }
}
