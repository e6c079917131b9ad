/*
 * Exception type for compression errors, built empty, with a message, or with a message and an
 * inner runtime exception.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.shapes.runtime.system.InvalidElementException;

public class VbaCompressionException extends InvalidElementException {
    public VbaCompressionException() {
    }

    public VbaCompressionException(String message) {
        super(message);
    }

    public VbaCompressionException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
