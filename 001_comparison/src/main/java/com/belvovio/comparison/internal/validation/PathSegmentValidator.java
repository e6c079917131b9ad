/*
 * Static string predicates for path handling: two-character pair checks, recognition of single-dot
 * and double-dot segments written plainly or with percent-encoded dots, and a helper that tests a
 * value against a list of candidates.
 */
package com.belvovio.comparison.internal.validation;

import com.belvovio.comparison.internal.shaded.engine.html.support.chars.CharRanges;
import com.belvovio.comparison.internal.shaded.engine.html.support.platform.runtime.StringUtils;

public class PathSegmentValidator {
    public static boolean isFirstCharPair(String value) {
        // Any length other than two returns false before any index is read, so shorter strings do
        // not throw.
        return value.length() != 2 ? false : CharRanges.isHexPair(value.charAt(0), value.charAt(1));
    }

    public static boolean isSecondCharPair(String value) {
        return value.length() != 2 ? false : CharRanges.isAlnumPair(value.charAt(0), value.charAt(1));
    }

    public static boolean isDotSegment(String value) {
        // Accepts only these exact spellings, compared through StringUtils.equalsText.
        return StringUtils.equalsText(value, ".") || StringUtils.equalsText(value, "%2e") || StringUtils.equalsText(value, "%2E");
    }

    public static boolean isDotDotSegment(String value) {
        return StringUtils.equalsText(value, "..") || StringUtils.equalsText(value, ".%2e") || StringUtils.equalsText(value, ".%2E") || StringUtils.equalsText(value, "%2e.") || StringUtils.equalsText(value, "%2E.") || StringUtils.equalsText(value, "%2e%2e") || StringUtils.equalsText(value, "%2E%2E");
    }

    /**
     * Returns true at the first candidate that StringUtils.compare accepts under mode 5; with no
     * candidates the loop does not run and the result is false.
     */
    public static boolean matchesAny(String value, String... candidates) {
        String[] items = candidates;
        int count = candidates.length;

        for(int i = 0; i < count; ++i) {
            String candidate = items[i];
            if (StringUtils.compare(value, candidate, (short)5)) {
                return true;
            }
        }

        return false;
    }
}
