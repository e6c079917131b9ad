/*
 * Implements the :not() pseudo-class by inverting the result of an inner evaluator on the same
 * element and text.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.cssom.RuleBase;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;

public class NotEvaluator extends PseudoClass {
    private Evaluator inner;

    public NotEvaluator(Evaluator inner) {
        super("not");
        this.inner = inner;
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        // An element the inner evaluator rejects matches here; e.g. :not(.a) matches an element
        // whose class lacks a.
        return !inner.matches(el, parentText);
    }

    @Override
    public String toCssString() {
        return StringUtils.format(":{0}({1})", new Object[]{"not", inner.getSelectorText()});
    }

    @Override
    public void setContext(RuleBase aContext) {
        // The inner evaluator needs the context too, for example to resolve namespace prefixes, so
        // it is set before the pseudo-class's own.
        inner.setContext(aContext);
        super.setContext(aContext);
    }
}
