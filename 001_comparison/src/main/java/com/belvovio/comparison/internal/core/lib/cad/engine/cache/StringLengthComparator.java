package com.belvovio.comparison.internal.core.lib.cad.engine.cache;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

import java.util.Comparator;

/**
 * Comparer comparing string length
 */
public class StringLengthComparator implements Comparator {

    /**
     * Compares two strings.
     *
     * @param str1 The string 1.
     * @param str2 The string 2.
     * @return Returns the ordinal comparison if both strings have the same length. Otherwise, returns positive if string 1 is longer and negative if it is shorter.
     */
    public final int compareStrings(String str1, String str2) {
        // Orders shorter strings first, for example "ab" before "abc". Strings of equal length
        // fall back to ordinal order, so only identical strings compare as 0. A null argument
        // throws on length().
        if (str1.length() == str2.length()) {
            return StringUtils.compareOrdinal(str1, str2);
        }

        if (str1.length() > str2.length()) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public int compare(Object str1, Object str2) {
        // This comparator is raw, so a non-String argument fails here with ClassCastException.
        return compareStrings((String) str1, (String) str2);
    }
}
