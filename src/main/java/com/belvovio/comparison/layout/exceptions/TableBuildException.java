package com.belvovio.comparison.layout.exceptions;

import com.belvovio.comparison.common.exceptions.ComparisonException;

/**
 * Thrown when the cells found on a page cannot be built into a table.
 */
public class TableBuildException extends ComparisonException {
    public TableBuildException(String message) {
        super(message);
    }
}
