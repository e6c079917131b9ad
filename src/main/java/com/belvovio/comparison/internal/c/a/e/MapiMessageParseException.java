/*
 * Adds only plain, message and cause constructors, here over the ms.System Exception type rather
 * than the base exception.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.ms.System.Exception;

public class MapiMessageParseException extends Exception {
    public MapiMessageParseException() {
        super();
    }

    public MapiMessageParseException(String message) {
        super(message);
    }

    public MapiMessageParseException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
