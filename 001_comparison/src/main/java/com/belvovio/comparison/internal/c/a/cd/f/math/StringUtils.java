package com.belvovio.comparison.internal.c.a.cd.f.math;

/**
 * Helper string operations.
 */
public final class StringUtils {

    /**
     * Replace all tokens in input string
     *
     * @param initial     Initial string
     * @param token       String to replace
     * @param replaceable String to replace token with
     * @return String with replaced tokens
     */
    public static String replaceAll(String initial, String token, String replaceable) {
        String result = initial;
        // A null or empty token leaves the input string unchanged.
        if (!com.belvovio.comparison.internal.bundled.graphics.cad.core.lang.StringUtils.isNullOrEmpty(token)) {
            int foundIndex = -1;
            // Starting from -1 makes the first search begin at index 0.
            foundIndex = com.belvovio.comparison.internal.bundled.graphics.cad.core.lang.StringUtils.indexOf(result, token, foundIndex + 1, (short) 5);
            while (foundIndex >= 0) {
                // Replaces the match by removing token.length() characters at the match and
                // inserting the replacement at the same index.
                result =
                        com.belvovio.comparison.internal.bundled.graphics.cad.core.lang.StringUtils.insert(
                                com.belvovio.comparison.internal.bundled.graphics.cad.core.lang.StringUtils.remove(result, foundIndex, token.length()),
                                foundIndex,
                                replaceable);

                // The next search starts right after the end of the inserted text.
                foundIndex = com.belvovio.comparison.internal.bundled.graphics.cad.core.lang.StringUtils.indexOf(result, token, foundIndex + replaceable.length(), (short) 5);
            }
        }

        return result;
    }

    /**
     * Determines whether strings are equal.
     *
     * @param string1 The string1.
     * @param string2 The string2.
     * @return the boolean
     */
    public static boolean equalsNullSafe(String string1, String string2) {
        // Two nulls count as equal, and null never equals a non-null string.
        if (string1 == null) {
            return string2 == null;
        } else {
            // A non-null first string is compared with the library's areEqual, using the same mode
            // value as the searches above.
            return com.belvovio.comparison.internal.bundled.graphics.cad.core.lang.StringUtils.areEqual(string1, string2, (short) 5);
        }
    }


}
