/*
 * Copies the captured PrimaryRecord's content onto a ContentElement on each apply, the reverse of
 * ElementBinding$1.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$32 extends ElementAction<Element> {
    final com.belvovio.comparison.internal.core.base.engine.model.PrimaryRecord target;

    ElementBinding$32(com.belvovio.comparison.internal.core.base.engine.model.PrimaryRecord target) {
        super();
        this.target = target;
    }

    /**
     * getContent runs when the action is applied, so later changes to the record are seen; a
     * non-ContentElement argument makes the cast throw ClassCastException.
     */
    @Override
    public void apply(Element argument) {
        ((com.belvovio.comparison.internal.core.base.engine.elements.ContentElement) argument).setContent(this.target.getContent());
    }
}
