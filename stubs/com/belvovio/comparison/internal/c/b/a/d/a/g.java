// Stand-in for the engine runtime's regular expression (internal.c.b.a.d.a.g, as .NET's Regex),
// which stands nowhere in the tree: java.util.regex. cN replaces every match with the replacement.
package com.belvovio.comparison.internal.c.b.a.d.a;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class g {

    private final Pattern pattern;

    public g(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    public String cN(String input, String replacement) {
        return pattern.matcher(input).replaceAll(Matcher.quoteReplacement(replacement));
    }
}
