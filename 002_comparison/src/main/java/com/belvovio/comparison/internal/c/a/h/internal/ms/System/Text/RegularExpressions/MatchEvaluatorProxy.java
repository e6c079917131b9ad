/*
 * When beginInvoke is called, runs the evaluator on the stored match and pushes the returned
 * string as the result; both fields must be set first.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Remoting.DelegatingProxy;

class MatchEvaluatorProxy extends DelegatingProxy
{
    Match match;
    MatchEvaluator evaluator;

    @Override
    public void beginInvoke()
    {
        evaluator.pushResult(evaluator.invoke(match));
    }
}
