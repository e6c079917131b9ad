/*
 * Base for the sibling combinators: holds the first and second selectors, adds up their
 * specificities, and passes the rule context to itself and to both parts.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.c.a.h.f.cssom.RuleBase;

public abstract class PairEvaluator extends Evaluator {
    private Selector second;
    private Selector first;

    protected PairEvaluator(Selector sc1, Selector sc2) {
        first = sc1;
        second = sc2;
    }

    protected Selector getFirst() {
        return first;
    }

    protected Selector getSecond() {
        return second;
    }

    @Override
    public int getSpecificity() {
        return getFirst().getSpecificity() + getSecond().getSpecificity();
    }

    @Override
    public void setContext(RuleBase context) {
        // Both parts are cast and called, so each must be a non-null Evaluator, unlike
        // CombiningEvaluator, which allows a null second.
        super.setContext(context);
        ((Evaluator) getFirst()).setContext(context);
        ((Evaluator) getSecond()).setContext(context);
    }
}
