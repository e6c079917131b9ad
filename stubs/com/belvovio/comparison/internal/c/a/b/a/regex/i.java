package com.belvovio.comparison.internal.c.a.b.a.regex;

import java.util.regex.Pattern;

/**
 * Stand-in for the engine runtime's .NET-style regular expression helper: O replaces every match
 * of a pattern, eI splits a text at every match.
 */
public final class i {
    private i() {
    }

    public static String O(String input, String pattern, String replacement) {
        return Pattern.compile(pattern).matcher(input).replaceAll(java.util.regex.Matcher.quoteReplacement(replacement));
    }

    public static String[] eI(String input, String pattern) {
        return Pattern.compile(pattern).split(input, -1);
    }
}
