package com.belvovio.comparison.common.exceptions;

import com.belvovio.comparison.internal.c.a.ms.System.StringExtensions;

/**
 * Exception for a file that is not found.
 */
public class DocumentNotFoundException extends ComparisonException {
    /**
     * Constructor
     *
     * @param message exception message
     */
    public DocumentNotFoundException(String message) {
        super(message);
    }

    /**
     * Constructor with parameters.
     *
     * @param messageTemplate exception message template
     * @param params          parameters for template
     */
    public DocumentNotFoundException(String messageTemplate, Object... params) {
        // The template is filled in by StringExtensions.format, the same formatter
        // ArgumentNullException uses with a "{0}" placeholder. Calls with a single String, or with
        // a String and a Throwable, go to the fixed-arity overloads. Java resolves overloads
        // without varargs first.
        super(StringExtensions.format(messageTemplate, params));
    }

    /**
     * Constructor
     *
     * @param cause root cause
     */
    public DocumentNotFoundException(Throwable cause) {
        super(cause);
    }

    /**
     * A String plus a Throwable lands here, not in the varargs template constructor, so the
     * throwable becomes the cause and is not formatted into the text.
     */
    public DocumentNotFoundException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
