/*
 * Supplies controls through the element factory interface. The untyped create overloads delegate
 * to typed methods, which return a DefaultControl or an ElementLayoutFactory built from the given
 * template.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.vendor.library.document.support.agileencryption.ElementFactory;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.EvaluationPageTemplate;

class ControlFactory implements ElementFactory {
    public Control createTextElement(EvaluationPageTemplate template) {
        return new ElementLayoutFactory(template);
    }

    public Control createDefault() {
        return new DefaultControl();
    }

    @Override
    public Object create() {
        return createDefault();
    }

    @Override
    public Object create(EvaluationPageTemplate template) {
        return createTextElement(template);
    }
}
