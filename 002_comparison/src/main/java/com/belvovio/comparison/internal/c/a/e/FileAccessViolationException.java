/*
 * Extends the IOException of the system exceptions package rather than the base exception, so it
 * has no report or location data.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.B.s;
import com.belvovio.comparison.internal.c.a.e.system.exceptions.IOException;

public class FileAccessViolationException extends IOException {
    public FileAccessViolationException() {
        super(FU.a(new byte[]{}));
    }

    public FileAccessViolationException(String message) {
        // The given message is the one argument passed to s.a with a fixed template.
        super(s.a(FU.a(new byte[]{}), new Object[]{message}));
    }

    public FileAccessViolationException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
