/*
 * Schema error that keeps the raw format and its arguments alongside the formatted message, plus
 * the source name, line, column and an optional location object. Every constructor chains into the
 * seven-argument one, which formats the message once through formatMessage and then stores the
 * pieces. The position can be changed later with setPosition, setLocation or applyLocation; only
 * applyLocation updates the location object and the three scalar fields together.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.validation.constraints.SourceLocation;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.NonNullAttribute;
import com.belvovio.comparison.internal.system.array.SerializableAttribute;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.net.system.platform.support.text.MessageFormatter;

@SerializableAttribute
public class XmlSchemaException extends BaseException {
    /**
     * Kept unformatted so callers can inspect it; getMessage uses the text that was formatted at
     * construction.
     */
    private String format;
    private String[] args;
    private String sourceName;
    /**
     * Line and column are 0 when no position is given, because the shorter constructors pass 0.
     */
    private int line;
    private int column;
    /**
     * Filled only by the constructors that take a SourceLocation, by setLocation or by
     * applyLocation; the other constructors pass null.
     */
    @NonNullAttribute
    private SourceLocation location;
    private String overrideMessage;

    public XmlSchemaException() {
        this(null);
    }

    public XmlSchemaException(final String message) {
        this(message, (DuplicateElementException) null, 0, 0);
    }

    public XmlSchemaException(final String message, final RuntimeException inner) {
        this(message, inner, 0, 0);
    }

    public XmlSchemaException(final String message, final RuntimeException inner, final int lineNumber, final int linePosition) {
        // The message becomes the only argument of "{0}", so it is inserted as an argument rather
        // than used as a pattern. A null message switches to the generic schema-error text
        // instead.
        this((message == null) ? "A Schema error occurred." : "{0}", new String[] { message }, inner, null, lineNumber, linePosition, null);
    }

    public XmlSchemaException(final String format, final String[] args) {
        this(format, args, null, null, 0, 0, null);
    }

    public XmlSchemaException(final String format, final String arg0) {
        this(format, new String[] { arg0 }, null, null, 0, 0, null);
    }

    public XmlSchemaException(final String format, final String arg0, final String sourceUri, final int lineNumber, final int linePosition) {
        this(format, new String[] { arg0 }, null, sourceUri, lineNumber, linePosition, null);
    }

    public XmlSchemaException(final String format, final String[] args, final String sourceUri, final int lineNumber, final int linePosition) {
        this(format, args, null, sourceUri, lineNumber, linePosition, null);
    }

    public XmlSchemaException(final String format, final String sourceUri, final int lineNumber, final int linePosition) {
        // The cast of null produces a null argument array for the format.
        this(format, TypeChecks.castAs(null, String[].class), null, sourceUri, lineNumber, linePosition, null);
    }

    public XmlSchemaException(final String format, final SourceLocation location) {
        this(format, TypeChecks.castAs(null, String[].class), location);
    }

    public XmlSchemaException(final String format, final String arg0, final SourceLocation location) {
        this(format, new String[] { arg0 }, location);
    }

    public XmlSchemaException(final String format, final String[] args, final SourceLocation location) {
        // Reads from location at once, so these overloads need a non-null location. They copy the
        // scalar fields from it and also keep the object itself.
        this(format, args, null, location.getSourceUri(), location.getLineNumber(), location.getLinePosition(), location);
    }

    public XmlSchemaException(final String format, final String[] args, final RuntimeException inner, final String sourceUri, final int lineNumber, final int linePosition, final SourceLocation location) {
        // The message is fixed here, so later position changes do not alter what getMessage
        // returns.
        super(formatMessage(format, args), inner);
        this.setHResult(-2146232000);
        this.format = format;
        this.args = args;
        this.sourceName = sourceUri;
        this.line = lineNumber;
        this.column = linePosition;
        this.location = location;
    }

    /**
     * Only CultureNotFoundException triggers the fallback, which for the format "{0}" yields
     * "UNKNOWN({0})"; other exceptions from MessageFormatter propagate.
     */
    public static String formatMessage(final String format, final String[] args) {
        try {
            return MessageFormatter.format(format, args);
        }
        catch (CultureNotFoundException ex) {
            // Fall back to the raw format when it cannot be formatted
            return StringUtil.concat("UNKNOWN(", format, ")");
        }
    }

    public final String getFormat() {
        return this.format;
    }

    public final String[] getArgs() {
        return this.args;
    }

    public final String getSourceName() {
        return this.sourceName;
    }

    public final int getLine() {
        return this.line;
    }

    public final int getColumn() {
        return this.column;
    }

    public final SourceLocation getLocation() {
        return this.location;
    }

    /**
     * Updates only the three scalar fields. A location object set earlier stays and may no longer
     * match them.
     */
    public final void setPosition(final String validatorId, final int line, final int column) {
        this.sourceName = validatorId;
        this.line = line;
        this.column = column;
    }

    public final void setLocation(final SourceLocation location) {
        this.location = location;
    }

    /**
     * Takes the scalar fields from the location so all four agree; a null location causes a
     * NullPointerException at getSourceUri.
     */
    public final void applyLocation(final SourceLocation location) {
        this.location = location;
        this.sourceName = location.getSourceUri();
        this.line = location.getLineNumber();
        this.column = location.getLinePosition();
    }

    @Override
    public String getMessage() {
        // Returns the override text when one is held, otherwise the message formatted at
        // construction.
        return (this.overrideMessage == null) ? super.getMessage() : this.overrideMessage;
    }
}
