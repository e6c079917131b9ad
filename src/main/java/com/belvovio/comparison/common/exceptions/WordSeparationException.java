package com.belvovio.comparison.common.exceptions;

/**
 * The {@code WordSeparationException} that is thrown when word separation is failed.
 *
 */
public class WordSeparationException extends ComparisonException {
    /**
     * This has a fixed message and no cause.
     */
    public WordSeparationException() {
        super("Error occurred while separating words");
    }
}
