/*
 * Stores the number that ElementBinding.readNumber extracts from an element as the sixth value of
 * the captured NumericRecord; ElementBinding$25 writes that value back out.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$13 extends ElementAction<Element> {
    final com.belvovio.comparison.internal.core.base.engine.model.NumericRecord target;

    ElementBinding$13(com.belvovio.comparison.internal.core.base.engine.model.NumericRecord target) {
        super();
        this.target = target;
    }

    @Override
    public void apply(Element argument) {
        // The element kind is not checked here; readNumber alone decides what it accepts.
        this.target.setSixth(ElementBinding.readNumber(argument));
    }
}
