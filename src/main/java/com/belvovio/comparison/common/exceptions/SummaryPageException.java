package com.belvovio.comparison.common.exceptions;

/**
 * The {@code SummaryPageException} that is thrown when error occurs on creating summary page.
 */
public class SummaryPageException extends ComparisonException {
    /**
     * This has a fixed message and no cause.
     */
    public SummaryPageException() {
        super("Error creating summary page.");
    }
}
