package com.belvovio.comparison.internal.vendor.extras.text.patterns.regex;

import java.util.regex.Pattern;

/**
 * Stand-in for the engine runtime's .NET-style regular expression: matches tells whether the
 * pattern is found anywhere in a text.
 */
public final class RegexPattern {
    private final Pattern pattern;

    public RegexPattern(String regex, int options) {
        this.pattern = Pattern.compile(regex, options);
    }

    public boolean matches(String text) {
        return pattern.matcher(text).find();
    }
}
