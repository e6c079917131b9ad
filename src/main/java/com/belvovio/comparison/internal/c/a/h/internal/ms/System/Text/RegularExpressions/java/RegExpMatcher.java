/*
 * Extends MatchResult with a search from a given index, a search that continues after the previous
 * match, and access to the underlying result.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions.java;

import java.util.regex.MatchResult;

public interface RegExpMatcher extends MatchResult
{
    boolean find(int start);
    boolean find();
    MatchResult getMatcher();
}
