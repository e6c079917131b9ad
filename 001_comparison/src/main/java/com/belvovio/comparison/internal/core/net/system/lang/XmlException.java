/*
 * Exception for XML errors that carries a message format with its arguments, an optional line and
 * position, and an optional source URI. Its many constructors funnel into two primary ones. One
 * takes a plain message and passes it through buildMessage; the other formats a format string with
 * arguments. Both build the final text at construction, adding " Line n, position m." when the
 * line number is non-zero, and both store the location so getLineNumber and getLinePosition can
 * report it. Static helpers describe a character as display text plus a hex code. isWrappable
 * returns false for six severe exception types.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.core.net.system.runtime.fault.TerminalException;
import com.belvovio.comparison.internal.core.net.system.runtime.fault.ViolationException;
import com.belvovio.comparison.internal.core.net.system.runtime.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.util.common.CharConverter;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.core.net.system.util.common.FormatProvider;
import com.belvovio.comparison.internal.core.net.system.util.common.SerializableAttribute;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.net.system.util.common.support.CharUtils;
import com.belvovio.comparison.internal.core.net.system.util.common.support.LocationInfo;
import com.belvovio.comparison.internal.core.net.system.util.common.support.MessageFormatter;

@SerializableAttribute
public class XmlException extends MarkerC {
    // message
    private String messageFormat;
    /**
     * Kept alongside messageFormat so the unformatted parts stay available after the message is
     * built.
     */
    private String[] messageArgs;

    // location
    private int lineNumber;
    /**
     * Zero for both line and position means no location; the message suffix depends only on
     * lineNumber being non-zero.
     */
    private int linePosition;

    // uri
    private String sourceUri;

    // real message
    private String formattedMessage;

    private static final NameIndex PROPERTY_NAMES = new NameIndex("sourceUri", "version");

    public XmlException() {
        // The String cast selects the single-message constructor, so a null message leads to the
        // default XML error text.
        this((String) null);
    }

    public XmlException(String message) {
        // The cast null picks the RuntimeException overload, and 0, 0 means the message carries no
        // location suffix.
        this(message, (DuplicateElementException) null, 0, 0);
    }

    public XmlException(String message, RuntimeException innerException, int lineNumber, int linePosition) {
        this(message, innerException, lineNumber, linePosition, null);
    }

    public XmlException(String message, RuntimeException innerException, int lineNumber, int linePosition, String sourceUri) {
        // The message is formatted before the fields are assigned, because the superclass
        // constructor must run first.
        super(buildMessage(message, lineNumber, linePosition), innerException);
        this.setHResult(-2146232000);

        // A null message records the default text as the format, while the argument array still
        // holds that null. Any other message is stored as the sole argument of "{0}".
        this.messageFormat = (message == null) ? "An XML error has occurred." : "{0}";
        this.messageArgs = new String[]{message};
        this.sourceUri = sourceUri;
        this.lineNumber = lineNumber;
        this.linePosition = linePosition;
    }

    public XmlException(String messageFormat, String[] messageArgs) {
        this(messageFormat, messageArgs, null, 0, 0, null);
    }

    public XmlException(String message, String arg) {
        this(message, new String[]{arg}, null, 0, 0, null);
    }

    public XmlException(String message, String arg, String sourceUri) {
        this(message, new String[]{arg}, null, 0, 0, sourceUri);
    }

    public XmlException(String message, String arg, LocationInfo li) {
        this(message, new String[]{arg}, li, null);
    }

    public XmlException(String message, String args[], LocationInfo li) {
        this(message, args, li, null);
    }

    public XmlException(String message, String args[], LocationInfo li, String sourceUri) {
        this(message, args, null, li == null ? 0 : li.getLineNumber(), li == null ? 0 : li.getLinePosition(), sourceUri);
    }

    public XmlException(String message, String arg, int lineNumber, int linePosition) {
        this(message, new String[]{arg}, null, lineNumber, linePosition, null);
    }

    public XmlException(String message, String arg, int lineNumber, int linePosition, String sourceUri) {
        this(message, new String[]{arg}, null, lineNumber, linePosition, sourceUri);
    }

    public XmlException(String message, String[] args, int lineNumber, int linePosition) {
        this(message, args, null, lineNumber, linePosition, null);
    }

    public XmlException(String message, String[] args, int lineNumber, int linePosition, String sourceUri) {
        this(message, args, null, lineNumber, linePosition, sourceUri);
    }

    public XmlException(String messageFormat, String[] messageArgs, RuntimeException innerException, int lineNumber, int linePosition) {
        this(messageFormat, messageArgs, innerException, lineNumber, linePosition, null);
    }

    public XmlException(String messageFormat, String[] messageArgs, RuntimeException innerException, int lineNumber, int linePosition, String sourceUri) {
        // Unlike the plain-message path, this always formats, so braces in messageFormat are
        // interpreted as placeholders.
        super(formatLocatedMessage(messageFormat, messageArgs, lineNumber, linePosition), innerException);
        this.setHResult(-2146232000);
        this.messageFormat = messageFormat;
        this.messageArgs = messageArgs;
        this.sourceUri = sourceUri;
        this.lineNumber = lineNumber;
        this.linePosition = linePosition;
    }

    private static String buildMessage(String message, int lineNumber, int linePosition) {
        String result;
        if (message == null)
            result = formatLocatedMessage("An XML error has occurred.", null, lineNumber, linePosition);
        else {
            if (lineNumber == 0 && linePosition == 0) {
                result = message;
            } else {
                result = formatLocatedMessage("{0}", new String[]{message}, lineNumber, linePosition);
            }
        }
        return result;
    }

    private static String formatLocatedMessage(String format, String[] args, int lineNumber, int linePosition) {
        String result;
        try {
            if (lineNumber == 0) {
                result = MessageFormatter.format(format, args);
            } else {

                // The numbers are formatted with the invariant culture, so digits do not vary with
                // locale.
                String ln = CssUtils.formatInt(lineNumber, FontStyleFlags.invariantCulture());
                String lp = CssUtils.formatInt(linePosition, FontStyleFlags.invariantCulture());
                String message = MessageFormatter.format(format, args);
                result = MessageFormatter.format("{0} Line {1}, position {2}.", new String[]{message, ln, lp});
            }

        } catch (CultureNotFoundException e) {
            // On a culture failure the unformatted format string is wrapped in "UNKNOWN(...)"
            // instead of propagating.
            result = StringUtil.concat("UNKNOWN(", format, ")");
        }
        return result;

    }

    /**
     * The position must be a valid index, or charAt throws. At the last character the following
     * character is taken as 0, so no surrogate pair is formed.
     */
    public static String[] describeCharAt(String data, int position) {
        char ch = data.charAt(position);
        char next = (position + 1 < data.length()) ? data.charAt(position + 1) : 0;
        return describeChars(ch, next);
    }

    /**
     * Uses length rather than the array length to decide whether a following character exists, so
     * characters past length are never read as a pair partner.
     */
    public static String[] describeCharsAt(char[] data, int length, int position) {
        char ch = data[position];
        char next = (position + 1 < length) ? data[position + 1] : 0;
        return describeChars(ch, next);
    }

    /**
     * Returns two strings: the display text and a hex code of at least two digits. A high
     * surrogate followed by a non-zero character is shown as both characters together, with the
     * combined code point. A 0 character is shown as ".". Otherwise the single character is shown;
     * for example, 'A' gives ["A", "0x41"].
     */
    public static String[] describeChars(char ch, char next) {
        String[] result = new String[2];
        if (CharUtils.isHighSurrogate(ch) && next != 0) {
            int cp = CharUtils.toCodePoint(next, ch);

            result[0] = StringUtil.fromChars(new char[]{ch, next});
            result[1] = StringUtil.format(FontStyleFlags.invariantCulture(), "0x{0:X2}", cp);
        } else {
            if (ch == 0) {
                result[0] = ".";
            } else {
                result[0] = CharConverter.toString(ch, (FormatProvider) FontStyleFlags.invariantCulture());
            }
            result[1] = StringUtil.format(FontStyleFlags.invariantCulture(), "0x{0:X2}", (int) ch);
        }
        return result;
    }

    public final int getLineNumber() {
        return this.lineNumber;
    }

    public final int getLinePosition() {
        return this.linePosition;
    }

    @Override
    public String getMessage() {
        // formattedMessage takes precedence when set; otherwise the text built at construction is
        // returned.
        return this.formattedMessage == null ? super.getMessage() : this.formattedMessage;
    }

    public final String getSourceUri() {
        return this.sourceUri;
    }

    /**
     * Returns true only when the exception is an instance of none of the six listed types.
     */
    public static boolean isWrappable(RuntimeException ex) {
        return !TypeChecks.isInstanceOf(ex, FatalException.class)
                && !TypeChecks.isInstanceOf(ex, CriticalException.class)
                && !TypeChecks.isInstanceOf(ex, TerminalException.class)
                && !TypeChecks.isInstanceOf(ex, ViolationException.class)
                && !TypeChecks.isInstanceOf(ex, UnrecoverableException.class)
                && !TypeChecks.isInstanceOf(ex, AccessException.class);
    }
}
