// Stand-in for the engine runtime's .NET-style string helpers
// (internal.engine.ported.net.system.StringUtils), which stand nowhere in the tree.
package com.belvovio.comparison.internal.engine.ported.net.system;

public final class StringUtils {

    public static final String EMPTY = "";

    private StringUtils() {
    }

    /** Fills the .NET composite-format items {index[,alignment]} with the arguments. */
    public static String format(String format, Object[] args) {
        return com.belvovio.comparison.internal.c.a.ms.System.StringExtensions.format(format, args);
    }

    /** The part of the text that starts at the index and has the given length. */
    public static String substring(String text, int startIndex, int length) {
        return text.substring(startIndex, startIndex + length);
    }
}
