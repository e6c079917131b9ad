/*
 * Sets a NumberElement's value to a double fixed at construction, so every apply writes the same
 * number.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$30 extends ElementAction<Element> {
    final double value;

    ElementBinding$30(double value) {
        super();
        this.value = value;
    }

    /**
     * Non-NumberElement arguments make the cast throw ClassCastException.
     */
    @Override
    public void apply(Element argument) {
        ((com.belvovio.comparison.internal.core.base.engine.elements.NumberElement) argument).setValue(this.value);
    }
}
