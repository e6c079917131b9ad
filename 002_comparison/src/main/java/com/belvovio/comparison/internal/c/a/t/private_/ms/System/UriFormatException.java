/*
 * URI format exception, a FormatException subclass.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * Class UriFormatException.
 */
public class UriFormatException extends FormatException {
    /**
     * This implicitly calls FormatException(), so it carries that class's default invalid-format
     * message.
     */
    public UriFormatException() {
    }

    public UriFormatException(String message) {
        super(message);
    }
}
