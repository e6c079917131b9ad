package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * The exception that is thrown when the format of an argument is invalid, or
 * when a composite format string is not well formed.
 */
public class FormatException extends SystemException {

    /**
     * UriFormatException's no-argument constructor falls through to this one, so it shares this
     * message.
     */
    public FormatException() {
        super("One of the identified items was in an invalid format.");
    }

    public FormatException(String message) {
        super(message);
    }

}
