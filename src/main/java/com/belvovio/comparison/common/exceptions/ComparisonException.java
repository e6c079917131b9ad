package com.belvovio.comparison.common.exceptions;

import com.belvovio.comparison.errors.BaseComparisonException;

/**
 * Base of the comparison exceptions; Comparer's catch blocks take it as a
 * {@link BaseComparisonException}.
 */
public class ComparisonException extends BaseComparisonException {

    public ComparisonException() {
    }

    public ComparisonException(String message) {
        super(message);
    }

    public ComparisonException(String message, Throwable cause) {
        super(message, cause);
    }

    public ComparisonException(Throwable cause) {
        super(cause);
    }
}
