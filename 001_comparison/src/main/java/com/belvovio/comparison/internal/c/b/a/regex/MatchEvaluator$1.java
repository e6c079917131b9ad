/*
 * When invoked, this delegate invocation runs the stored evaluator on the stored match and hands
 * the resulting text to that evaluator's pushResult.
 */
package com.belvovio.comparison.internal.c.b.a.regex;

import com.belvovio.comparison.internal.engine.ported.net.runtime.calls.delegates.DelegateInvocation;

class MatchEvaluator$1 extends DelegateInvocation {
    Match val$match;
    MatchEvaluator val$evaluator;


    @Override
    public void invoke() {
        this.val$evaluator.pushResult(this.val$evaluator.evaluate(this.val$match));
    }
}
