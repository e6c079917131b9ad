// Stand-in for the engine runtime's regular expression (internal.c.b.a.regex.g), which stands
// nowhere in the tree. Hands on to java.util.regex; afk splits a text at the matches, dropping
// trailing empty pieces as String.split does.
package com.belvovio.comparison.internal.c.b.a.regex;

import java.util.regex.Pattern;

public class g {

    private final Pattern pattern;

    public g(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    public String[] afk(String input) {
        return pattern.split(input);
    }

    @Override
    public String toString() {
        return pattern.pattern();
    }
}
