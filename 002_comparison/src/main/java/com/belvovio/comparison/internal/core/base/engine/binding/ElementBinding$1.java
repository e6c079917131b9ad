/*
 * Copies a ContentElement's content into the captured PrimaryRecord on each apply;
 * ElementBinding$32 moves the content the other way.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$1 extends ElementAction<Element> {
    final com.belvovio.comparison.internal.core.base.engine.model.PrimaryRecord target;

    ElementBinding$1(com.belvovio.comparison.internal.core.base.engine.model.PrimaryRecord target) {
        super();
        this.target = target;
    }

    @Override
    public void apply(Element argument) {
        // Any other element type makes the cast throw ClassCastException before the record is
        // touched.
        this.target.setContent(((com.belvovio.comparison.internal.core.base.engine.elements.ContentElement) argument).getContent());
    }
}
