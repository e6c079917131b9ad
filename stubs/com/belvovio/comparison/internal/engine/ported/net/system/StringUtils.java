// Stand-in for the engine runtime's .NET-style string helpers
// (internal.engine.ported.net.system.StringUtils), which stand nowhere in the tree.
package com.belvovio.comparison.internal.engine.ported.net.system;

public final class StringUtils {

    public static final String EMPTY = "";

    private StringUtils() {
    }

    /** Fills the .NET composite-format items {index[,alignment]} with the arguments. */
    public static String format(String format, Object... args) {
        return com.belvovio.comparison.internal.c.a.ms.System.StringExtensions.format(format, args);
    }

    /** The part of the text that starts at the index and has the given length. */
    public static String substring(String text, int startIndex, int length) {
        return text.substring(startIndex, startIndex + length);
    }

    /** The rest of the text from the index on. */
    public static String substringFrom(String text, int startIndex) {
        return text.substring(startIndex);
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The index of the first occurrence of the character, or -1. */
    public static int indexOf(String text, char value) {
        return text.indexOf(value);
    }

    /** Ordinal equality; two nulls are equal. */
    public static boolean equals(String left, String right) {
        return java.util.Objects.equals(left, right);
    }

    public static boolean areEqual(String left, String right) {
        return equals(left, right);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** Upper case by the invariant culture's rules. */
    public static String toUpper(String text) {
        return text.toUpperCase(java.util.Locale.ROOT);
    }
}
