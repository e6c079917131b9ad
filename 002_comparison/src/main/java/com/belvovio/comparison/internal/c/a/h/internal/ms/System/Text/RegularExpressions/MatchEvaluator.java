package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.MulticastDelegate;

/**
 * Represents the method that is called each time a regular expression
 * match is found during a Replace method operation.
 */
public abstract class MatchEvaluator extends MulticastDelegate
{
    /**
     * The returned string is used as the replacement for that match's text.
     */
    public abstract String invoke(Match match);
}
