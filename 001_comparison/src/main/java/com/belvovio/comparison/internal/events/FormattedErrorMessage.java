/*
 * An exception whose message is built on each getMessage call. It looks up a resource string by
 * errorCode, rewrites that string's placeholders into java.util.Formatter syntax using an ordered
 * list of regex replacements, and then formats it with the args array. The static initializer
 * builds the replacement list once, from pattern and value pairs.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.c.a.b.a.j.interop.ExternalException;
import com.belvovio.comparison.internal.c.a.b.a.j.interop.MemoryCopier;
import com.belvovio.comparison.internal.core.platform.net.support.resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class FormattedErrorMessage extends ExternalException {
    /**
     * Key passed to ResourceStrings.getString. The no-argument constructor fills it from
     * MemoryCopier.getSystemPageSize().
     */
    private final int errorCode;
    private Object[] args;

    static class Replacement {
        String pattern;
        String value;

        /**
         * Reads the arguments two at a time as a regex and its replacement. An odd count makes the
         * last pairs[i + 1] throw ArrayIndexOutOfBoundsException.
         */
        static List<Replacement> ofPairs(String... pairs) {
            List<Replacement> list = new ArrayList<>();
            String prefix = "";
            String suffix = "";
            for (int i = 0; i < pairs.length; i += 2) {
                String pattern = pairs[i];
                String value = pairs[i + 1];
                list.add(new Replacement(pattern, value));
            }
            return list;
        }

        Replacement(String pattern, String value) {
            this.pattern = pattern;
            this.value = value;
        }

        public String getKey() {
            return pattern;
        }

        public String getValue() {
            return value;
        }
    }

    public FormattedErrorMessage() {
        this(MemoryCopier.getSystemPageSize());
    }

    public FormattedErrorMessage(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return formatMessage(ResourceStrings.getString(errorCode));
    }

    /**
     * Creates an empty array on first access, so a message with no arguments still gets a non-null
     * argument array.
     */
    public Object[] getArgs() {
        if (args == null) {
            args = new Object[0];
        }
        return args;
    }

    // Rewrites .NET-style placeholders into java.util.Formatter syntax.
    String csToJavaFormat(String format) {
        String converted = format;
        // Order matters, because each regex sees the output of the ones before it. For example,
        // "%1!s!" becomes "%1$s" in the first step, "%2 items" becomes "%2$s items" through the
        // whitespace rule, and the final catch-all skips any %N already followed by $ or a
        // conversion letter.
        for (Replacement replacement : replacements) {
            converted = converted.replaceAll(replacement.getKey(), replacement.getValue());
        }
        return converted;
    }

    String formatMessage(String message) {
        String javaFormat = csToJavaFormat(message);
        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder);
        // Uses the default locale for formatting. If a placeholder refers past the end of args,
        // Formatter throws MissingFormatArgumentException.
        formatter.format(Locale.getDefault(), javaFormat, getArgs());
        formatter.close();
        System.out.println("result string = " + builder.toString());
        return builder.toString();
    }

    private static List<Replacement> replacements = null;

    static {
        replacements = Replacement.ofPairs(
                "(\\%\\d+)(!s!|!hs!)", "$1\\$s",
                "(\\%\\d+)(!lx!)", "$1\\$x",
                "(\\%\\d+)(!d!|!ld!)", "$1\\$d",
                "(\\%\\d+)(]|\\))", "$1\\$s$2",
                "(\\%\\d+)(\\s|,|\\.)", "$1\\$s$2",
                "(\\%)(wZ)", "$1s",
                "(0x)(\\%\\d+)(!)(\\d+)(lx!|x!)", "$1$2\\$$4X",
                "(\\%\\d+)([^dsx\\$\\]\\)\\w]|$)", "$1\\$s$2"
        );
    }
}
