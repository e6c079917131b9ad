package com.belvovio.comparison.common.exceptions.diagram;

import com.belvovio.comparison.common.exceptions.ComparisonException;

/**
 * The exception thrown when comparing two diagram shapes fails.
 */
public class DiagramComparerException extends ComparisonException {
    /**
     * This has a fixed message and no cause.
     */
    public DiagramComparerException() {
        super("An error occurred while comparing diagrams.");
    }
}
