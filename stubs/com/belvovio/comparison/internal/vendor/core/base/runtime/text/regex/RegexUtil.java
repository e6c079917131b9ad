// Stand-in for the engine runtime's regular-expression helper.
package com.belvovio.comparison.internal.vendor.core.base.runtime.text.regex;

import java.util.regex.Pattern;

public final class RegexUtil {
    private RegexUtil() {
    }

    /** Whether the pattern is found in text; a null text contains nothing. */
    public static boolean containsText(String text, String pattern) {
        return text != null && Pattern.compile(pattern).matcher(text).find();
    }
}
