package com.belvovio.comparison.common.exceptions;

/**
 * The exception thrown when fail of comparison
 *
 */
public class DocumentComparisonException extends ComparisonException {

    /**
     * Both constructors keep the underlying failure as the cause.
     */
    public DocumentComparisonException(String message, Throwable cause) {
        super(message, cause);
    }

    public DocumentComparisonException(Throwable cause) {
        super(cause);
    }
}
