package com.belvovio.comparison.common.exceptions;

/**
 * The exception that is thrown when the file format is invalid.
 */
public class InvalidFileFormatException extends ComparisonException {
    /**
     * This has a fixed message and no cause.
     */
    public InvalidFileFormatException() {
        super("The format of this file is not supported. Perhaps you did not specify the correct format or the file is damaged.");
    }
}
