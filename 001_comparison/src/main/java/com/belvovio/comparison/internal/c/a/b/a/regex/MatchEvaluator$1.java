/*
 * Async job that runs evaluator.evaluate on the stored match and passes the resulting string to
 * evaluator.pushResult; both fields must be set before execute runs.
 */
package com.belvovio.comparison.internal.c.a.b.a.regex;

import com.belvovio.comparison.internal.core.ported.dotnet.platform.base.tasks.Async;

class MatchEvaluator$1 extends Async {
    MatchSlice match;
    MatchEvaluator evaluator;

    @Override
    public void execute() {
        // push result
        evaluator.pushResult(evaluator.evaluate(match));
    }
}
