/*
 * Null-argument error built on BelvoVioException, with the same four constructors as its base plus
 * one that also takes a parameter name.
 */
package com.belvovio.comparison.exception;

import com.belvovio.comparison.internal.c.a.ms.System.StringExtensions;

public class ArgumentNullException extends BelvoVioException {

    public ArgumentNullException() {
    }

    public ArgumentNullException(String message) {
        super(message);
    }

    public ArgumentNullException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public ArgumentNullException(Throwable cause) {
        super(cause);
    }

    /**
     * The resulting message is message followed immediately by the text StringExtensions.format
     * builds from the "Parameter name: {0}" pattern and paramName.
     */
    public ArgumentNullException(String paramName, String message) {
        super(message + StringExtensions.format("Parameter name: {0}", paramName));
    }
}
