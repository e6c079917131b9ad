/*
 * Carries one fixed message for failures raised during paragraph diffing.
 */
package com.belvovio.comparison.common.exceptions;

public class ParagraphDiffException extends ComparisonException {

    public ParagraphDiffException() {
        super("Error occurred in ParagraphDiff");
    }
}
