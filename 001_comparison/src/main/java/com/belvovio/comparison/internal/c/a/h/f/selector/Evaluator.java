/*
 * Base type for selector evaluators: each reports a type code, its selector text, a specificity
 * and whether it matches a given element, and carries the rule context set on it.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.cssom.RuleBase;

public abstract class Evaluator implements Selector {
    private RuleBase context;

    public abstract int getType();

    @Override
    public abstract String getSelectorText();

    @Override
    public abstract boolean matches(XmlElement2 el, String parentText);

    @Override
    public abstract int getSpecificity();

    protected RuleBase getContext() {
        return this.context;
    }

    public void setContext(RuleBase aContext) {
        this.context = aContext;
    }

    /**
     * Defaults to false; subclasses whose result depends on sibling position override it, as
     * PseudoClassEvaluator does.
     */
    public boolean isSiblingDependent() {
        return false;
    }
}
