// Stand-in for the engine runtime's .NET-style regular expression (internal.c.b.a.regex.Regex),
// which stands nowhere in the tree; the tree's Match, Group and GroupCollection of the same package
// read its result. The options are java.util.regex.Pattern flags.
package com.belvovio.comparison.internal.c.b.a.regex;

import java.util.regex.Pattern;

public class Regex {

    private final Pattern pattern;

    public Regex(String pattern, int options) {
        this.pattern = Pattern.compile(pattern, options);
    }

    /** The first match in the input; isSuccess tells whether there is one. */
    public Match match(String input) {
        return new Match(pattern, input);
    }

    @Override
    public String toString() {
        return pattern.pattern();
    }
}
