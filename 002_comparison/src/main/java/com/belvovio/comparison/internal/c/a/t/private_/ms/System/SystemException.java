/*
 * Base class for these System exceptions: each constructor passes its message up, then stores one
 * fixed error code through setErrorCode.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * System level exception
 */

public class SystemException extends Exception {
    public SystemException() {
        super("System error.");
        // This call is repeated in every constructor, so no construction path leaves the code
        // unset.
        super.setErrorCode(-2146233087);
    }

    public SystemException(String message) {
        super(message);
        super.setErrorCode(-2146233087);
    }

    public SystemException(String message, Throwable cause) {
        super(message, cause);
        super.setErrorCode(-2146233087);
    }
}
