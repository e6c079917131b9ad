/*
 * Sets a ValueElement's value from the fourth value of the captured PrimaryRecord, the reverse of
 * ElementBinding$34.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$36 extends ElementAction<Element> {
    final com.belvovio.comparison.internal.core.base.engine.model.PrimaryRecord target;

    ElementBinding$36(com.belvovio.comparison.internal.core.base.engine.model.PrimaryRecord target) {
        super();
        this.target = target;
    }

    /**
     * getFourth is called when the action is applied, so the element gets the record's current
     * value; other element types fail the cast with ClassCastException.
     */
    @Override
    public void apply(Element argument) {
        ((com.belvovio.comparison.internal.core.base.engine.elements.ValueElement) argument).setValue(this.target.getFourth());
    }
}
