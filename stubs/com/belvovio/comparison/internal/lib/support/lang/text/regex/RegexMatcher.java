// Stand-in for the engine runtime's regular-expression helper.
package com.belvovio.comparison.internal.lib.support.lang.text.regex;

import java.util.regex.Pattern;

public final class RegexMatcher {
    private RegexMatcher() {
    }

    /** Whether the pattern is found in text (as .NET's Regex.IsMatch). */
    public static boolean matches(String text, String pattern) {
        return text != null && Pattern.compile(pattern).matcher(text).find();
    }
}
