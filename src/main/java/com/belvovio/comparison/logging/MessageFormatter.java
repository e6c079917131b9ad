/*
 * Builds log text. format substitutes "{}" placeholders in a message with values. appendLogEntry
 * writes a timestamp, the calling class, line and method, the message and an optional error trace
 * into the caller's StringBuilder. appendValue renders values: toString for plain objects, element
 * by element for primitive arrays, and recursion into object arrays with a guard against arrays
 * that contain themselves. The shared date format is the only state kept between calls, and it is
 * locked while in use.
 */
package com.belvovio.comparison.logging;

import com.belvovio.comparison.internal.a.a.a.c.d.f;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public final class MessageFormatter {

    private MessageFormatter() {
    }

    /**
     * SimpleDateFormat is not thread-safe, so appendLogEntry locks on this instance while
     * formatting. The single S prints milliseconds unpadded, so 7 ms appears as .7.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");

    /**
     * Holds the two-character "{}" that format searches for.
     */
    private static final String placeholder = new StringBuilder().append('{').append('}').toString();

    /**
     * Replaces each '{}' in the message with the next value from vars.
     * A backslash before '{}' keeps it as literal text; a doubled backslash still substitutes.
     */
    public static String format(String message, Object[] vars) {
        if (message == null)
            throw new IllegalArgumentException("message");
        // With no values, the message is returned as is, escapes included.
        if (vars == null)
            return message;

        StringBuilder sb = new StringBuilder(message.length() + 20);
        int currentOffs = 0;
        // Each pass consumes one placeholder. Extra values are ignored, and placeholders beyond
        // the last value are copied unchanged with the remnants.
        for (int varIndex = 0; varIndex < vars.length; varIndex++) {
            final int placeHolderIndex = message.indexOf(placeholder, currentOffs);
            if (placeHolderIndex == -1) {
                // If the message has no placeholder at all, it is returned without copying.
                if (currentOffs == 0)
                    return message;
                else {
                    // No more place holders, append the rest
                    sb.append(message, currentOffs, message.length());
                    return sb.toString();
                }
            }
            else {
                // escaped when the placeholder is preceded by a backslash
                final boolean escaped = isEscaped(message, placeHolderIndex);
                // A doubled backslash falls to the else branch: "x\\{}" with [5] drops one
                // backslash and gives "x\5".
                if (escaped && !isDoubleEscaped(message, placeHolderIndex)) {
                    // Cancels the loop's increment so the same value goes to the next placeholder.
                    // Example: "a\{}b{}" with [5] gives "a{}b5".
                    varIndex--;
                    // drop the backslash and keep the literal {}
                    sb.append(message, currentOffs, placeHolderIndex - 1);
                    sb.append('{');
                    // Resumes at the closing brace, which is copied as literal text with the next
                    // segment.
                    currentOffs = placeHolderIndex + 1;
                } else {
                    // Append the stuff before
                    if (escaped)
                        sb.append(message, currentOffs, placeHolderIndex - 1);
                    else
                        sb.append(message, currentOffs, placeHolderIndex);
                    // Append data
                    appendValue(sb, vars[varIndex], new HashMap<>());
                    // Skips both placeholder characters.
                    currentOffs = placeHolderIndex + 2;
                }
            }
        }
        // Append remnants
        sb.append(message, currentOffs, message.length());
        return sb.toString();
    }

    /**
     * Only the character immediately before the placeholder is checked; at position 0 there is
     * none.
     */
    static boolean isEscaped(final String message, final int position) {
        if (position == 0)
            return false;
        return message.charAt(position - 1) == '\\';
    }

    /**
     * Looks two characters back; format only calls it after isEscaped returned true.
     */
    static boolean isDoubleEscaped(final String message, final int position) {
        if (position >= 2)
            return message.charAt(position - 2) == '\\';
        return false;
    }

    private static void appendValue(StringBuilder sb, Object var, Map<Object[], Object> written) {
        if (var == null) {
            sb.append("null");
            return;
        }
        // Primitive arrays cannot be cast to Object[], so each primitive type gets its own method
        // before the final cast.
        if (!var.getClass().isArray()) {
            appendToString(sb, var);
        } else {
            if (var instanceof boolean[]) {
                appendBooleans(sb, (boolean[]) var);
            } else if (var instanceof byte[]) {
                appendBytes(sb, (byte[]) var);
            } else if (var instanceof char[]) {
                appendChars(sb, (char[]) var);
            } else if (var instanceof short[]) {
                appendShorts(sb, (short[]) var);
            } else if (var instanceof int[]) {
                appendInts(sb, (int[]) var);
            } else if (var instanceof long[]) {
                appendLongs(sb, (long[]) var);
            } else if (var instanceof float[]) {
                appendFloats(sb, (float[]) var);
            } else if (var instanceof double[]) {
                appendDoubles(sb, (double[]) var);
            } else {
                appendObjects(sb, (Object[]) var, written);
            }
        }
    }

    private static void appendToString(StringBuilder sb, Object object) {
        try {
            sb.append(object.toString());
        } catch (Throwable e) {
            System.err.println("Logger: Can't invoke toString()");
            sb.append("[FAILED toString()]");
        }
    }

    private static void appendObjects(StringBuilder sb, Object[] a, Map<Object[], Object> written) {
        sb.append('[');
        // Arrays use identity equality as map keys, so only the same array object counts as seen.
        // An array a = [1, a] prints as "[1, [...]]".
        if (!written.containsKey(a)) {
            written.put(a, null);
            final int len = a.length;
            for (int i = 0; i < len; i++) {
                appendValue(sb, a[i], written);
                if (i != len - 1)
                    sb.append(", ");
            }
            // Removing the entry after the walk lets the same array appear twice side by side and
            // print in full both times. Only nesting inside itself is cut short.
            written.remove(a);
        } else {
            sb.append("...");
        }
        sb.append(']');
    }

    private static void appendBooleans(StringBuilder sb, boolean[] a) {
        sb.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            sb.append(a[i]);
            if (i != len - 1)
                sb.append(", ");
        }
        sb.append(']');
    }

    private static void appendBytes(StringBuilder sb, byte[] a) {
        sb.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            sb.append(a[i]);
            if (i != len - 1)
                sb.append(", ");
        }
        sb.append(']');
    }

    private static void appendChars(StringBuilder sb, char[] a) {
        sb.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            sb.append(a[i]);
            if (i != len - 1)
                sb.append(", ");
        }
        sb.append(']');
    }

    private static void appendShorts(StringBuilder sb, short[] a) {
        sb.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            sb.append(a[i]);
            if (i != len - 1)
                sb.append(", ");
        }
        sb.append(']');
    }

    private static void appendInts(StringBuilder sb, int[] a) {
        sb.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            sb.append(a[i]);
            if (i != len - 1)
                sb.append(", ");
        }
        sb.append(']');
    }

    private static void appendLongs(StringBuilder sb, long[] a) {
        sb.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            sb.append(a[i]);
            if (i != len - 1)
                sb.append(", ");
        }
        sb.append(']');
    }

    private static void appendFloats(StringBuilder sb, float[] a) {
        sb.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            sb.append(a[i]);
            if (i != len - 1)
                sb.append(", ");
        }
        sb.append(']');
    }

    private static void appendDoubles(StringBuilder sb, double[] a) {
        sb.append('[');
        final int len = a.length;
        for (int i = 0; i < len; i++) {
            sb.append(a[i]);
            if (i != len - 1)
                sb.append(", ");
        }
        sb.append(']');
    }

    public static void appendLogEntry(Throwable error, String message, StringBuilder sb) {
        synchronized (dateFormat) {
            sb.append(dateFormat.format(System.currentTimeMillis()));
        }
        try
        {
            final StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            // With four or fewer frames, no caller details are written and the message follows the
            // timestamp directly.
            if (stackTraceElements.length > 4)
            {
                // Takes the frame at index 4 of the current stack. The number of calls between the
                // logging call site and this method must stay fixed for the right caller to be
                // reported.
                final StackTraceElement caller = stackTraceElements[4];
                final String className = caller.getClassName();
                // Example: "com.belvovio.comparison.X" prints as ".comparison.X", with the
                // leading dot kept.
                sb.append(" ").append(className.startsWith("com.belvovio") ? className.replace("com.belvovio", "") : className);
                final int line = caller.getLineNumber();
                // A line number of -1 marks an unknown line, which is left out.
                if (line != -1)
                    sb.append(":").append(line);

                sb.append(" (").append(caller.getMethodName()).append(") ");
            }
        }
        catch (RuntimeException ex)
        {
            sb.append("[Logger: stacktrace is not available]");
        }
        sb.append(message);
        // The error's text goes on its own line after the message.
        if (error != null)
            sb.append("\r\n").append(f.p(error));
    }
}
