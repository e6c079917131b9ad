/*
 * Stores the value that ElementBinding.readValue extracts from an element as the second value of
 * the captured PrimaryRecord; ElementBinding$33 writes it back out.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$12 extends ElementAction<Element> {
    final com.belvovio.comparison.internal.core.base.engine.model.PrimaryRecord target;

    ElementBinding$12(com.belvovio.comparison.internal.core.base.engine.model.PrimaryRecord target) {
        super();
        this.target = target;
    }

    @Override
    public void apply(Element argument) {
        // The element kind is not checked here; readValue alone decides what it accepts.
        this.target.setSecond(ElementBinding.readValue(argument));
    }
}
