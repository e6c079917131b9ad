/*
 * Stores the number that ElementBinding.readNumber extracts from an element as the fourth value of
 * the captured NumericRecord; ElementBinding$22 writes that value back out.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$10 extends ElementAction<Element> {
    final com.belvovio.comparison.internal.core.base.engine.model.NumericRecord target;

    ElementBinding$10(com.belvovio.comparison.internal.core.base.engine.model.NumericRecord target) {
        super();
        this.target = target;
    }

    @Override
    public void apply(Element argument) {
        // No cast is done here, so readNumber alone decides which element kinds are accepted.
        this.target.setFourth(ElementBinding.readNumber(argument));
    }
}
