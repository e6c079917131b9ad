// Stand-in for the engine runtime's .NET-style string helpers (internal.runtime.StringUtil), which
// stand nowhere in the tree. Members follow .NET string semantics: ordinal comparison (comparison
// types 1, 3 and 5 ignore case), composite formatting with {index} items, concatenation that
// treats null as empty.
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.c.a.b.a.text.MutableString;
import com.belvovio.comparison.internal.c.a.ms.System.StringExtensions;

import java.util.Locale;

public final class StringUtil {

    public static final String EMPTY = "";

    /** The null string, for comparisons that tell a missing string from an empty one. */
    public static final String NULL_STRING = null;

    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** Ordinal equality; two nulls are equal. */
    public static boolean equals(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(String first, String second) {
        return equals(first, second);
    }

    public static boolean areEqual(String first, String second) {
        return equals(first, second);
    }

    public static boolean stringEquals(String first, String second) {
        return equals(first, second);
    }

    public static String format(String format, Object... args) {
        return StringExtensions.format(format, args);
    }

    public static int indexOf(String text, String value, short comparisonType) {
        if (comparisonType % 2 == 1) {
            return text.toLowerCase(Locale.ROOT).indexOf(value.toLowerCase(Locale.ROOT));
        }
        return text.indexOf(value);
    }

    public static String replace(String value, String oldValue, String newValue) {
        return value.replace(oldValue, newValue == null ? EMPTY : newValue);
    }

    /** Substring of the given length from the start index. */
    public static String substring(String value, int startIndex, int length) {
        return value.substring(startIndex, startIndex + length);
    }

    public static int lastIndexOf(String text, char value, int startIndex) {
        return text.lastIndexOf(value, startIndex);
    }

    public static String charToString(char value) {
        return String.valueOf(value);
    }

    public static String appendChar(String text, char value) {
        return text + value;
    }

    public static boolean endsWith(String text, String value) {
        return text.endsWith(value);
    }

    /** Replaces every match of the regular expression. */
    public static String replaceAll(String text, String regex, String replacement) {
        return text.replaceAll(regex, replacement);
    }

    public static String trim(String value) {
        return value.strip();
    }

    /** Appends the composite-formatted text to the builder; the format provider is not used. */
    public static void appendFormatted(MutableString builder, IFormatProvider provider, String format, Object... args) {
        builder.append(format(format, args));
    }
}
