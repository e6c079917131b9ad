/*
 * Sets a NumberElement's value from the fifth value of the captured NumericRecord, the reverse of
 * ElementBinding$11.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$24 extends ElementAction<Element> {
    final com.belvovio.comparison.internal.core.base.engine.model.NumericRecord target;

    ElementBinding$24(com.belvovio.comparison.internal.core.base.engine.model.NumericRecord target) {
        super();
        this.target = target;
    }

    /**
     * getFifth runs when the action is applied, so the current record value is used; a
     * non-NumberElement argument throws ClassCastException.
     */
    @Override
    public void apply(Element argument) {
        ((com.belvovio.comparison.internal.core.base.engine.elements.NumberElement) argument).setValue(this.target.getFifth());
    }
}
