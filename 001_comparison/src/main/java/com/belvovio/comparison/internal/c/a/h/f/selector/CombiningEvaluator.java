/*
 * Base for combinators that join two selectors: it holds both, adds up their specificities,
 * forwards the rule context to each, and counts the pair as sibling dependent when either side is.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.c.a.h.f.cssom.RuleBase;

public abstract class CombiningEvaluator extends Evaluator {
    private Selector sc1;
    private Selector sc2;

    protected CombiningEvaluator(Selector sc1, Selector sc2) {
        this.sc1 = sc1;
        this.sc2 = sc2;
    }

    protected Selector getFirst() {
        return sc1;
    }

    protected Selector getSecond() {
        return sc2;
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public int getSpecificity() {
        // E.g. an element selector (1) joined with an id selector (100) gives 101.
        return getFirst().getSpecificity() + getSecond().getSpecificity();
    }

    @Override
    public void setContext(RuleBase aContext) {
        ((Evaluator) getFirst()).setContext(aContext);
        // The second selector may be null here, so it is set only when present; the first is
        // always cast and set.
        if (getSecond() != null) {
            ((Evaluator) getSecond()).setContext(aContext);
        }
        super.setContext(aContext);
    }

    @Override
    public boolean isSiblingDependent() {
        // Both sides are cast, so each must be an Evaluator.
        return ((Evaluator) getFirst()).isSiblingDependent() || ((Evaluator) getSecond()).isSiblingDependent();
    }
}
