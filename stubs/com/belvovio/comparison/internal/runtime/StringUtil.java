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

    /** The text, or empty for null. */
    public static String toText(String value) {
        return value == null ? EMPTY : value;
    }

    /** Joins two texts; null counts as empty. */
    public static String concat(String first, String second) {
        return toText(first) + toText(second);
    }

    public static String concat(String first, String second, String third) {
        return toText(first) + toText(second) + toText(third);
    }

    /** Ordinal search of value in text. */
    public static boolean contains(String text, String value) {
        return text.contains(value);
    }

    public static boolean startsWith(String text, String value) {
        return text.startsWith(value);
    }

    public static String append(String first, String second) {
        return concat(first, second);
    }

    /** The text with every run of white space made one space and trimmed; null gives empty. */
    public static String normalize(String value) {
        return toText(value).trim().replaceAll("\\s+", " ");
    }

    /** text between prefix and suffix; null parts count as empty. */
    public static String Wrap(String prefix, String text, String suffix) {
        return toText(prefix) + toText(text) + toText(suffix);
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

    /** Lower case, culture-invariant. */
    public static String toLower(String value) {
        return value.toLowerCase(java.util.Locale.ROOT);
    }

    /** The text without the count characters that start at the index. */
    public static String remove(String value, int startIndex, int count) {
        return value.substring(0, startIndex) + value.substring(startIndex + count);
    }

    /** The text up to the index (String.Remove(startIndex)). */
    public static String remove(String value, int startIndex) {
        return value.substring(0, startIndex);
    }

    /** The text with the value inserted at the index. */
    public static String insert(String value, int startIndex, String inserted) {
        return value.substring(0, startIndex) + inserted + value.substring(startIndex);
    }

    /** Appends the composite-formatted text to the builder; the format provider is not used. */
    public static void appendFormatted(MutableString builder, IFormatProvider provider, String format, Object... args) {
        builder.append(format(format, args));
    }

    /** Concatenation of the parts (String.Concat); null parts count as empty. */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (part != null) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    /** Concatenation of the string parts; null parts count as empty. */
    public static String concatParts(String... parts) {
        return concat((Object[]) parts);
    }

    /** Ordinal equality of two texts; two nulls are equal. */
    public static boolean isSameText(String first, String second) {
        return equals(first, second);
    }

    /** Splits at each of the separator characters, keeping empty entries (String.Split(char[])). */
    public static String[] split(String value, char... separators) {
        java.util.List<String> parts = new java.util.ArrayList<>();
        int start = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            for (char separator : separators) {
                if (c == separator) {
                    parts.add(value.substring(start, i));
                    start = i + 1;
                    break;
                }
            }
        }
        parts.add(value.substring(start));
        return parts.toArray(new String[0]);
    }
}
