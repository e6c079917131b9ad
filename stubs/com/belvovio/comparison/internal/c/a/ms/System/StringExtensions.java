// Stand-in for the engine runtime's .NET-style string helpers (internal.c.a.ms.System.StringExtensions),
// which stand nowhere in the tree. format fills .NET composite-format items {index[,alignment]}
// with the arguments' text, {{ and }} giving literal braces. Limit: a :format part is not applied.
package com.belvovio.comparison.internal.c.a.ms.System;

public final class StringExtensions {

    private StringExtensions() {
    }

    public static String format(String format, Object... args) {
        StringBuilder out = new StringBuilder(format.length() + 16);
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            if (c == '{' && i + 1 < format.length() && format.charAt(i + 1) == '{') {
                out.append('{');
                i += 2;
            } else if (c == '}' && i + 1 < format.length() && format.charAt(i + 1) == '}') {
                out.append('}');
                i += 2;
            } else if (c == '{') {
                int end = format.indexOf('}', i);
                if (end < 0) {
                    throw new IllegalArgumentException("Input string was not in a correct format.");
                }
                out.append(formatItem(format.substring(i + 1, end), args));
                i = end + 1;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static String formatItem(String item, Object[] args) {
        int colon = item.indexOf(':');
        if (colon >= 0) {
            item = item.substring(0, colon);
        }
        int alignment = 0;
        int comma = item.indexOf(',');
        if (comma >= 0) {
            alignment = Integer.parseInt(item.substring(comma + 1).trim());
            item = item.substring(0, comma);
        }
        int index = Integer.parseInt(item.trim());
        if (args == null || index >= args.length) {
            throw new IllegalArgumentException("Index (zero based) must be greater than or equal to zero and less than the size of the argument list.");
        }
        String text = args[index] == null ? "" : args[index].toString();
        StringBuilder padded = new StringBuilder(text);
        while (padded.length() < Math.abs(alignment)) {
            if (alignment > 0) {
                padded.insert(0, ' ');
            } else {
                padded.append(' ');
            }
        }
        return padded.toString();
    }
}
