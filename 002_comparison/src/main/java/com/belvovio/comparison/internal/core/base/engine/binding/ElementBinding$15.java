/*
 * Sets a ValueElement's value from the first value of the captured SecondaryRecord, the reverse of
 * ElementBinding$40.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$15 extends ElementAction<Element> {
    final com.belvovio.comparison.internal.core.base.engine.model.SecondaryRecord target;

    ElementBinding$15(com.belvovio.comparison.internal.core.base.engine.model.SecondaryRecord target) {
        super();
        this.target = target;
    }

    /**
     * getFirst is called when the action is applied, so the element gets the record's current
     * value; other element types fail the cast with ClassCastException.
     */
    @Override
    public void apply(Element argument) {
        ((com.belvovio.comparison.internal.core.base.engine.elements.ValueElement) argument).setValue(this.target.getFirst());
    }
}
