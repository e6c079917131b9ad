package com.belvovio.comparison.common.exceptions.processing;

import com.belvovio.comparison.common.exceptions.ComparisonException;

/**
 * The exception thrown when the outlines of a result page could not be laid out.
 */
public class PageMappingException extends ComparisonException {
    /**
     * This has a fixed message and no cause.
     */
    public PageMappingException() {
        super("Error occurred while mapping page.");
    }
}
