/*
 * Copies a ContentElement's content into the captured SecondaryRecord on each apply;
 * ElementBinding$14 moves the content the other way.
 */
package com.belvovio.comparison.internal.core.base.engine.binding;

import com.belvovio.comparison.internal.core.base.engine.actions.ElementAction;

final class ElementBinding$39 extends ElementAction<Element> {
    final com.belvovio.comparison.internal.core.base.engine.model.SecondaryRecord target;

    ElementBinding$39(com.belvovio.comparison.internal.core.base.engine.model.SecondaryRecord target) {
        super();
        this.target = target;
    }

    @Override
    public void apply(Element argument) {
        // Any other element type makes the cast throw ClassCastException before setContent is
        // reached, leaving the record's content as it was.
        this.target.setContent(((com.belvovio.comparison.internal.core.base.engine.elements.ContentElement) argument).getContent());
    }
}
