/*
 * Signals that two files cannot be compared, naming the source and target formats in quotes in its
 * message.
 */
package com.belvovio.comparison.common.exceptions;

public class FileFormatException extends ComparisonException {

    public FileFormatException(String sourceComparisonType, String targetComparisonType) {
        super("Can't compare files of format '" + sourceComparisonType + "' and '" + targetComparisonType + "' together.");
    }
}
