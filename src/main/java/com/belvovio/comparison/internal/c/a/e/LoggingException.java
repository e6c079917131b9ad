/*
 * Adds message and cause constructors over the Exception type from the ms.System package rather
 * than the system.exceptions one.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.ms.System.Exception;

public class LoggingException extends Exception {
    public LoggingException() {
        super();
    }

    public LoggingException(String message) {
        super(message);
    }

    public LoggingException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
