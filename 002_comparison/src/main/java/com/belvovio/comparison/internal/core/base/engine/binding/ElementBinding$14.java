/*
 * Copies the captured SecondaryRecord's content onto a ContentElement on each apply, the reverse
 * of ElementBinding$39.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$14 extends ElementAction<Element> {
    final com.belvovio.comparison.internal.core.base.engine.model.SecondaryRecord target;

    ElementBinding$14(com.belvovio.comparison.internal.core.base.engine.model.SecondaryRecord target) {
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
