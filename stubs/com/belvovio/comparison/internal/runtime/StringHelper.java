// Stand-in for the engine runtime's .NET-style string helpers (internal.runtime.StringHelper, also imported
// as internal.c.a.a.a.bf), which stand nowhere in the tree. Members follow .NET string semantics:
// concatenation treats null as empty, split keeps empty parts, indexes are ordinal unless a
// comparison type asks to ignore case.
package com.belvovio.comparison.internal.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StringHelper {

    /** The empty string. */
    public static final String uNY = "";

    /** The extension of an unknown file type: empty. */
    public static final String sJe = "";

    private StringHelper() {
    }

    /** Concatenates the values; null counts as empty. */
    public static String ae(Object... values) {
        StringBuilder result = new StringBuilder();
        for (Object value : values) {
            if (value != null) {
                result.append(value);
            }
        }
        return result.toString();
    }

    public static String v(Object... values) {
        return ae(values);
    }

    public static String cG(Object first, Object second) {
        return ae(first, second);
    }

    public static String s(Object first, Object second) {
        return ae(first, second);
    }

    public static String cs(Object first, Object second) {
        return ae(first, second);
    }

    /** Ordinal equality; two nulls are equal. */
    public static boolean cf(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Whether the text contains the value (ordinal). */
    public static boolean cL(String first, String second) {
        return first.contains(second);
    }

    public static boolean RY(String value) {
        return value == null || value.isEmpty();
    }

    /** Substring of the given length from the start index. */
    public static String I(String value, int startIndex, int length) {
        return value.substring(startIndex, startIndex + length);
    }

    /** Substring from the start index to the end. */
    public static String bK(String value, int startIndex) {
        return value.substring(startIndex);
    }

    /** Removes count characters from the start index. */
    public static String H(String value, int startIndex, int count) {
        return value.substring(0, startIndex) + value.substring(startIndex + count);
    }

    /** Removes everything from the start index. */
    public static String bI(String value, int startIndex) {
        return value.substring(0, startIndex);
    }

    public static String i(String value, int startIndex, String inserted) {
        return value.substring(0, startIndex) + inserted + value.substring(startIndex);
    }

    public static String O(String value, String oldValue, String newValue) {
        return value.replace(oldValue, newValue == null ? "" : newValue);
    }

    /** Trims white space at both ends. */
    public static String RZ(String value) {
        return value.strip();
    }

    public static String Qz(String value) {
        return value.toLowerCase(Locale.ROOT);
    }

    public static String Sa(String value) {
        return Qz(value);
    }

    public static String Lf(String value) {
        return Qz(value);
    }

    /** Splits at each separator; empty parts are kept. */
    public static String[] split(String value, char... separators) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int index = 0; index < value.length(); index++) {
            if (new String(separators).indexOf(value.charAt(index)) >= 0) {
                parts.add(value.substring(start, index));
                start = index + 1;
            }
        }
        parts.add(value.substring(start));
        return parts.toArray(new String[0]);
    }

    /** Index of value from the start; comparison types 1, 3 and 5 ignore case. */
    public static int o(String text, String value, short comparisonType) {
        return c(text, value, 0, comparisonType);
    }

    public static int c(String text, String value, int startIndex, short comparisonType) {
        if (comparisonType % 2 == 1) {
            return text.toLowerCase(Locale.ROOT).indexOf(value.toLowerCase(Locale.ROOT), startIndex);
        }
        return text.indexOf(value, startIndex);
    }
}
