/*
 * XSLT error whose message is built once, at construction. The format is looked up as a resource
 * key and filled with the arguments in the invariant culture; when the line is nonzero, an
 * error-position sentence follows. The raw format and position are kept in fields, but the
 * arguments are not stored.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.core.net.system.common.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.core.net.system.common.resources.ResourceLookup;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.SerializableAttribute;
import com.belvovio.comparison.internal.system.array.StringUtil;

@SerializableAttribute
public class XsltException extends BaseException
{
    private String format;
    private String sourceName;
    private int line;
    private int column;
    private String overrideMessage;
    
    public XsltException() {
        this(StringUtil.EMPTY, (DuplicateElementException)null);
    }
    
    public XsltException(final String message, final RuntimeException inner) {
        this("{0}", new String[] { message }, null, 0, 0, inner);
    }
    
    public static XsltException of(final String format, final String... args) {
        return new XsltException(format, args, null, 0, 0, null);
    }
    
    /**
     * Same as of, but takes an explicit argument array and an inner exception.
     */
    public static XsltException create(final String format, final String[] args, final DuplicateElementException inner) {
        return new XsltException(format, args, null, 0, 0, inner);
    }
    
    public XsltException(final String format, final String[] args, final String sourceUri, final int lineNumber, final int linePosition, final RuntimeException inner) {
        // The message must be complete before any field is set, because the superclass call comes
        // first. Line and column are stored even when the message leaves them out.
        super(buildMessage(format, args, sourceUri, lineNumber, linePosition), inner);
        this.setHResult(-2146231998);
        this.format = format;
        this.sourceName = sourceUri;
        this.line = lineNumber;
        this.column = linePosition;
    }
    
    @Override
    public String getMessage() {
        return (this.overrideMessage == null) ? super.getMessage() : this.overrideMessage;
    }
    
    private static String buildMessage(final String format, final String[] args, final String sourceUri, final int lineNumber, final int linePosition) {
        try {
            String message = formatPattern(format, args);
            // Append the error position unless the message already carries it
            if (!"XSLT compile error at {0}({1},{2}). See InnerException for details.".equals(format) && lineNumber != 0) {
                message = StringUtil.concatPair(message, StringUtil.concat(" ", formatPattern("An error occurred at {0}({1},{2}).", sourceUri, CssUtils.formatInt(lineNumber, FontStyleFlags.getInvariantCulture()), CssUtils.formatInt(linePosition, FontStyleFlags.getInvariantCulture()))));
            }
            return message;
        }
        catch (CultureNotFoundException ex) {
            // If a lookup or formatting step throws CultureNotFoundException, the result is the
            // raw format wrapped in UNKNOWN(...).
            return StringUtil.concat("UNKNOWN(", format, ")");
        }
    }
    
    private static String formatPattern(final String format, final String... args) {
        // The format is used as a resource key, not as literal text.
        String result = ResourceLookup.getString(format);
        // A null lookup result is returned as null, and a null argument array returns the
        // looked-up text without substitution.
        if (result != null && args != null) {
            result = StringUtil.formatWith(FontStyleFlags.getInvariantCulture(), result, args);
        }
        return result;
    }
}
