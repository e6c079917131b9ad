package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * Represents the exception that is thrown when there is an attempt to read or
 * write protected memory.
 */

public class AccessViolationException extends SystemException {

    /**
     * Only a default constructor exists, so every instance carries this fixed message.
     */
    public AccessViolationException() {
        super("Attempted to read or write protected memory. This is often an indication that other memory is corrupt.");
    }
}
