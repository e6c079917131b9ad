package com.belvovio.comparison.internal.c.b.a.regex;

import com.belvovio.comparison.internal.engine.ported.net.system.Delegate;

/**
 * Subclasses supply the text for each match. The invocation helper pushes that text back as the
 * delegate's result.
 */
public abstract class MatchEvaluator extends Delegate {

    // Computes the text for a match.
    public abstract String evaluate(Match match);

}
