/*
 * Static string helpers for containment, equality and prefix tests. The equality and prefix tests
 * go through StringUtils.compare and StringUtils.startsWith under the invariant culture, with the
 * case flag set to true.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.vendor.core.mail.lang.globalization.CultureInfo;

class StringMatcher {
    /**
     * Null on either side gives false; otherwise this is the same case-insensitive search as
     * containsIgnoreCase.
     */
    public static boolean contains(String source, String target) {
        if (source == null || target == null) {
            return false;
        }
        return containsIgnoreCase(source, target);
    }

    public static boolean equalsIgnoreCase(String source, String target) {
        int compare1 = StringUtils.compare(source, target, true, CultureInfo.getInvariantCulture());
        if (compare1 == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When ignoreCase is false, the result is a prefix test through StringUtils.startsWith, not a
     * full comparison.
     */
    public static boolean equalsWithFlag(String source, String target, boolean ignoreCase) {
        if (ignoreCase) {
            int compare1 = StringUtils.compare(source, target, true, CultureInfo.getInvariantCulture());
            if (compare1 == 0) {
                return true;
            } else {
                return false;
            }
        }
        if (StringUtils.startsWith(source, target, true, CultureInfo.getInvariantCulture())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans start positions from the last possible one down to 0. For "Hello" and "LL", length is
     * 2 and total is 3, so i=3 tests "lo" and fails, and i=2 tests "ll" and matches.
     */
    public static boolean containsIgnoreCase(String source, String target) {
        if (source == null || target == null) {
            return false;
        }
        int length = target.length();
        // An empty target matches any non-null source.
        if (length == 0) {
            return true;
        }
        // If target is longer than source, total is negative, the loop never runs and the result
        // is false.
        int total = source.length() - length;
        for (int i = total; i >= 0; i--) {
            if (source.regionMatches(true, i, target, 0, length)) {
                return true;
            }
        }
        return false;
    }
}
