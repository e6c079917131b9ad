/*
 * Wraps a java.util.regex Pattern as a RegExp, reporting its source text and creating a fresh
 * JavaRegExpMatcher for each input.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions.java;

import java.util.regex.Pattern;

public class JavaRegExp extends RegExp {
    private Pattern pattern;
    private final String source;

    public JavaRegExp(final Pattern pattern) {
        final String s = pattern.pattern();
        // An empty pattern is reported as the non-capturing group (?:), so the source is never an
        // empty string.
        source = s.length() == 0 ? "(?:)" : s;
        this.pattern = pattern;
    }

    public Pattern getPattern() {
        return pattern;
    }

    public static String getFlags(int regexOptions) {
        String f = "";
        // only these exact option values are mapped to flags
        f += regexOptions == 66 ? "i" : "";
        // Values are compared for equality, not tested bit by bit, so 66 yields "i", 8 yields "m",
        // and 74 yields "".
        f += regexOptions == 8 ? "m" : "";
        return f;
    }

    @Override
    public String getSource() {
        return this.source;
    }

    @Override
    public RegExpMatcher match(final String input) {
        // Returns null when no Pattern is held.
        if (pattern == null) return null;
        return new JavaRegExpMatcher(pattern, input);
    }
}
