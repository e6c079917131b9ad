/*
 * Stores the value that ElementBinding.readValue extracts from an element as the fourth value of
 * the captured SecondaryRecord; ElementBinding$17 writes it back out.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$2 extends ElementAction<Element> {
    final com.belvovio.comparison.internal.core.base.engine.model.SecondaryRecord target;

    ElementBinding$2(com.belvovio.comparison.internal.core.base.engine.model.SecondaryRecord target) {
        super();
        this.target = target;
    }

    @Override
    public void apply(Element argument) {
        // The element kind is not checked here; readValue alone decides what it accepts.
        this.target.setFourth(ElementBinding.readValue(argument));
    }
}
