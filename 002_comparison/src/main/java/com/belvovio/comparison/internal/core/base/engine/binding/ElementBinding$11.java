/*
 * Stores the number that ElementBinding.readNumber extracts from an element as the fifth value of
 * the captured NumericRecord; ElementBinding$24 writes that value back out.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$11 extends ElementAction<Element> {
    final com.belvovio.comparison.internal.core.base.engine.model.NumericRecord target;

    ElementBinding$11(com.belvovio.comparison.internal.core.base.engine.model.NumericRecord target) {
        super();
        this.target = target;
    }

    @Override
    public void apply(Element argument) {
        // The element kind is not checked here; readNumber alone decides what it accepts.
        this.target.setFifth(ElementBinding.readNumber(argument));
    }
}
