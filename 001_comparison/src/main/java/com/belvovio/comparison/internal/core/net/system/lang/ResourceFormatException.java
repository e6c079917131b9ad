/*
 * Builds the exception message once, at construction, by formatting a format string with its
 * arguments through MessageFormatter. If the formatter returns null or throws
 * CultureNotFoundException, the message becomes "UNKNOWN(" + format + ")". Public entry points and
 * the static factories all funnel into the three-argument private constructor, which also keeps
 * the raw format and arguments. getMessage prefers customMessage when it is set.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.util.common.SerializableAttribute;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.net.system.util.common.support.MessageFormatter;

/// <summary>Exception whose message is built from a format and its arguments.</summary>
@SerializableAttribute
public class ResourceFormatException extends MarkerC {
    private String messageFormat;
    private String[] messageArgs;
    private String customMessage;

    public ResourceFormatException() {
        // Casting null to DuplicateElementException selects the message-plus-inner-exception
        // constructor rather than the String[] overload.
        this(StringUtil.EMPTY, (DuplicateElementException) null);
    }

    public ResourceFormatException(String message, RuntimeException innerException) {
        // The message becomes the only argument of "{0}", so it passes through formatting as
        // literal text.
        this("{0}", new String[]{message}, innerException);
    }

    public static ResourceFormatException withMessage(String message) {
        // The typed null array selects the private (String, String[]) constructor, so the message
        // is formatted with no arguments.
        return new ResourceFormatException(message, TypeChecks.<String[]>cast(null, String[].class));
    }

    public static ResourceFormatException withArg(String message, String arg) {
        return new ResourceFormatException(message, new String[]{arg});
    }

    public static ResourceFormatException withTwoArgs(String message, String arg1, String arg2) {
        return new ResourceFormatException(message, new String[]{arg1, arg2});
    }

    public static ResourceFormatException withInner(String message, String arg, RuntimeException innerException) {
        return new ResourceFormatException(message, new String[]{arg}, innerException);
    }

    private ResourceFormatException(String message, String[] args) {
        this(message, args, null);
    }

    private ResourceFormatException(String message, String[] args, RuntimeException innerException) {
        super(formatMessage(message, args), innerException);
        // A fixed error code given to every instance built through this constructor, which is
        // every instance.
        setHResult(-2146231997);
        this.messageFormat = message;
        this.messageArgs = args;
    }

    private static String formatMessage(String message, String[] args) {
        try {
            String result = MessageFormatter.format(message, args);
            if (result == null) {
                result = StringUtil.concat("UNKNOWN(", message, ")");
            }
            return result;

        } catch (CultureNotFoundException e) {
            // A formatter failure is turned into the fallback text instead of escaping from the
            // constructor.
            return StringUtil.concat("UNKNOWN(", message, ")");
        }
    }

    @Override
    public String getMessage() {
        return customMessage == null ? super.getMessage() : this.customMessage;
    }
}
