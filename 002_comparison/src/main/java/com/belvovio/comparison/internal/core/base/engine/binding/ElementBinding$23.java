/*
 * Stores the value that ElementBinding.readValue extracts from an element as the first value of
 * the captured PrimaryRecord; ElementBinding$35 writes it back.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$23 extends ElementAction<Element> {
    final com.belvovio.comparison.internal.core.base.engine.model.PrimaryRecord target;

    ElementBinding$23(com.belvovio.comparison.internal.core.base.engine.model.PrimaryRecord target) {
        super();
        this.target = target;
    }

    @Override
    public void apply(Element argument) {
        // The element kind is not checked here; readValue alone decides what it accepts.
        this.target.setFirst(ElementBinding.readValue(argument));
    }
}
