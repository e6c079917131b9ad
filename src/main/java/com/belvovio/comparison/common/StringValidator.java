package com.belvovio.comparison.common;

/**
 * The StringValidator class represents methods for string validation
 *
 * @see java.lang.String
 */
public class StringValidator {
    /**
     * Returns true if the string contains a control character other than NUL, STX and ETX.
     */
    public static boolean hasInvalidCharacters(String str) {
        // An empty string returns false; null throws NullPointerException.
        for (int i = 0; i < str.length(); i++) {
            // Tab, line feed and carriage return are at or below 31, so they count as invalid.
            if (((str.charAt(i) <= 31) && (str.charAt(i) != (char) 0x02) && (str.charAt(i) != (char) 0x03) && (str.charAt(i) != (char) 138) && (str.charAt(i) != (char) 0x00))) {
                return true;
            }
        }

        return false;
    }
}
