// Stand-in for the engine runtime's .NET-style regular expression
// (internal.engine.core.platform.system.text.regex.Regex), which stands nowhere in the tree. Hands on
// to java.util.regex.
package com.belvovio.comparison.internal.engine.core.platform.system.text.regex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {

    private final Pattern pattern;

    public Regex(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    /** Replaces every match with the replacement text, taken literally. */
    public String replace(String input, String replacement) {
        return pattern.matcher(input).replaceAll(Matcher.quoteReplacement(replacement));
    }
}
