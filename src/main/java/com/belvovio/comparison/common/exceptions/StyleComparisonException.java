/*
 * Reports a failed style comparison using a single fixed message.
 */
package com.belvovio.comparison.common.exceptions;

public class StyleComparisonException extends ComparisonException {

    public StyleComparisonException() {
        super("An error occurred while comparing styles.");
    }
}
