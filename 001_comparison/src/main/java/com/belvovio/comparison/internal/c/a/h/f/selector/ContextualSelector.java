/*
 * Holds the rule context for a text selector, which subclasses read through getContext after
 * setContext has been called.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.c.a.h.f.cssom.RuleBase;

public abstract class ContextualSelector implements TextSelector {
    private RuleBase context;

    public void setContext(RuleBase aContext) {
        this.context = aContext;
    }


    protected RuleBase getContext() {
        return context;
    }
}
